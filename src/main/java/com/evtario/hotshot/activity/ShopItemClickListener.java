/*
 * Item click handler for the shop category list: a tap records the chosen category's id in shared
 * static state and opens ShopResourceActivity, while long presses do nothing.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;

class ShopItemClickListener implements BaseActivity.ItemClickListener {
    final ShopActivity activity;

    ShopItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes shopCategories, the list ShopResponseCallback stores; the id is set
        // before startActivity, so it already holds the tapped category when ShopResourceActivity
        // is created.
        BaseActivity.selectedCategoryId = activity.shopCategories.get(position).getId();
        activity.startActivity(new Intent(activity.self, ShopResourceActivity.class));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
