/*
 * A mutable value object that pairs a function name with the name and index of the section it
 * belongs to. Each field has its own getter and setter, and nothing else is derived from them.
 */
package com.beldero.cinemapp.data;

public class HomeFunction {

    private String functionName;
    private String sectionName;
    /**
     * Stored exactly as given; neither the constructor nor the setter checks its range.
     */
    private int sectionIndex;

    public HomeFunction(String functionName, String sectionName, int sectionIndex) {
        this.functionName = functionName;
        this.sectionName = sectionName;
        this.sectionIndex = sectionIndex;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
