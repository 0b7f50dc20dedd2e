/*
 * Immutable event carrying two refresh flags; in the tests, refreshNow refreshes the teacher's
 * list at once, and refreshData alone refreshes it after a delay.
 */
package com.example.tellwin.event;

public class AnswerQuestionListEvent {

    private final boolean refreshNow;
    private final boolean refreshData;

    public AnswerQuestionListEvent(boolean refreshNow, boolean refreshData) {
        this.refreshNow = refreshNow;
        this.refreshData = refreshData;
    }

    public boolean isRefreshNow() {
        return refreshNow;
    }

    public boolean isRefreshData() {
        return refreshData;
    }
}
