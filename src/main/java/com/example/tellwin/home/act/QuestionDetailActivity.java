/*
 * The same detail screen, but it reads the id from the question extra.
 */
package com.example.tellwin.home.act;

public class QuestionDetailActivity extends ActDetailActivity {

    public QuestionDetailActivity() {
        idExtra = "question";
    }
}
