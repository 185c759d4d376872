/*
 * Shows a screen with a header, a floating action button and an end-side drawer. initView runs
 * after setContentView so its view lookups succeed, and it stores the drawer that the button
 * handler and back handling share. The header back button finishes the activity.
 */
package com.cyrivex.gxkc_importer.activity

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cyrivex.gxkc_importer.R

class CustomerManagerActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Null until initView assigns it; the `!!` on isDrawerOpen would throw if it were still null.
     */
    private var drawer: DrawerLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_manager)

        initView()

    }

    private fun initView(){
        drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        findViewById<View>(R.id.btn_head_back).setOnClickListener(this)
        (findViewById<View>(R.id.tv_head_title) as TextView).text = "客户管理"
        val fab = findViewById<View>(R.id.fab) as FloatingActionButton
        // Toggles the end-side drawer
        fab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (drawer?.isDrawerOpen(Gravity.END)!!){
                    drawer?.closeDrawer(Gravity.END)
                }else{
                    drawer?.openDrawer(Gravity.END)
                }
            }

        })
    }

    override fun onClick(v: View?) {
        // Only the header back button registers this listener, so any other id does nothing.
        if (v?.id == R.id.btn_head_back){
            finish()
        }
    }

    /**
     * Back closes an open end drawer first and reaches the default handling only once the drawer
     * is closed.
     */
    override fun onBackPressed() {
        if (drawer?.isDrawerOpen(Gravity.END)!!){
            drawer?.closeDrawer(Gravity.END)
        }else{
            super.onBackPressed()
        }

    }
}
