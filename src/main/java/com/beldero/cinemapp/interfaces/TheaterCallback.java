/*
 * Callback that receives a success flag and a list of theaters.
 */
package com.beldero.cinemapp.interfaces;

import com.beldero.cinemapp.data.Theater;

import java.util.List;

public interface TheaterCallback {
    void callback(Boolean success, List<Theater> theaters);
}
