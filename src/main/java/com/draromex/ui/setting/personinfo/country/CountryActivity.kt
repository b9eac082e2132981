/*
 * Shows a fixed list of country or region names with their dialling codes and hands the tapped one
 * back to the caller as a result. The list rows are built once from the countries array, and a
 * tapped row's position indexes straight back into that array. So the text shown and the extras
 * returned always come from the same pair.
 */
package com.draromex.ui.setting.personinfo.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.draromex.R
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity

/**
 * 选择国家/地区及区号,选中后以 name、code 返回
 */
class CountryActivity : SwipeBackBaseActivity() {

    /**
     * Name-to-code pairs in display order, and the order matters because the list position is used
     * as the index. Two entries share +1, so a caller has to use the returned name to tell them
     * apart.
     */
    private val countries = arrayOf(
            "中国" to "+86",
            "中国香港" to "+852",
            "中国澳门" to "+853",
            "中国台湾" to "+886",
            "日本" to "+81",
            "韩国" to "+82",
            "新加坡" to "+65",
            "马来西亚" to "+60",
            "美国" to "+1",
            "加拿大" to "+1",
            "英国" to "+44",
            "澳大利亚" to "+61"
    )

    override fun layout(): Int = R.layout.activity_country

    override fun translucent(): Boolean = false

    override fun orangeBG(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        setTitle("选择国家/地区")
        findViewById<ListView>(R.id.list)?.let { list ->
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, countries.map { "${it.first}  ${it.second}" })
            list.setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent()
                        .putExtra("name", countries[position].first)
                        .putExtra("code", countries[position].second))
                // Finishing right after setResult delivers RESULT_OK with the extras name and code
                // to the activity that started this one.
                finish()
            }
        }
    }
}
