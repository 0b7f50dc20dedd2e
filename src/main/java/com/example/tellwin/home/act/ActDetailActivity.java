/*
 * Detail screen that shows, as its only content, the string extra named by idExtra; a subclass
 * reads a different extra by reassigning idExtra in its constructor, which runs before onCreate
 * reads it.
 */
package com.example.tellwin.home.act;

import android.os.Bundle;
import android.widget.TextView;

import com.example.tellwin.base.CpBaseActivty;

public class ActDetailActivity extends CpBaseActivty {

    protected String idExtra = "activity_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here directly, because the base class does not call it.
        initViews();
    }

    @Override
    protected void initViews() {
        TextView view = new TextView(this);
        // A missing extra gives null, and setText(null) leaves the view empty.
        view.setText(getIntent().getStringExtra(idExtra));
        setContentView(view);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
    }
}
