/*
 * Inflates the shop screen's layout, checks that its frame container and toolbar children exist,
 * wraps them in a ShopBinding, and shows a new ShopFragment inside the container. The toolbar
 * becomes the support action bar with an up button, and on API 36 or higher an AboutView is also
 * added to the root. When a required child is missing, onCreate throws a NullPointerException
 * naming that child's resource.
 */
package com.cybetro.grid_puzzle.shared.ui.shop;

import base.BaseActivity;

import about.AboutView;

import shop.ShopFragment;

import databinding.ShopBinding;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

import util.Preconditions;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;

public final class ShopActivity extends BaseActivity {
   public ShopBinding binding;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated without a parent, so the returned root is unattached and can be given to
      // setContentView; the cast below requires the layout's root to be a CoordinatorLayout.
      View view = this.getLayoutInflater().inflate(2131558604, null, false);
      // id reported when a required view is missing from the layout
      int missingViewId = 2131362572;
      // The container is looked up before the toolbar, so missingViewId ends up naming the first
      // required child that is absent.
      FrameLayout container = ViewBindings.findChildViewById(view, 2131362572);
      if(container != null) {
         MaterialToolbar foundToolbar = ViewBindings.findChildViewById(view, 2131362574);
         if(foundToolbar != null) {
            MaterialToolbar toolbar = foundToolbar;
            CoordinatorLayout rootLayout = (CoordinatorLayout)view;
            this.binding = new ShopBinding(rootLayout, container, toolbar);
            if(Build.VERSION.SDK_INT >= 36) {
               AboutView aboutView = new AboutView(this, 9);
               // Added after the binding is built, so it sits in the root but is not reachable
               // through ShopBinding.
               rootLayout.addView((View)aboutView);
            }

            ShopBinding currentBinding = this.binding;
            if(currentBinding != null) {
               this.setContentView((View)currentBinding.root);
               currentBinding = this.binding;
               if(currentBinding != null) {
                  // Installing the toolbar first makes the following getSupportActionBar calls
                  // return the bar backed by it.
                  this.setSupportActionBar(currentBinding.toolbar);
                  ActionBar actionBar = this.getSupportActionBar();
                  if(actionBar != null) {
                     actionBar.setDisplayHomeAsUpEnabled(true);
                  }

                  actionBar = this.getSupportActionBar();
                  if(actionBar != null) {
                     actionBar.setDisplayShowHomeEnabled(true);
                  }

                  FragmentManager fragmentManager = this.getSupportFragmentManager();
                  Preconditions.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                  FragmentTransaction transaction = fragmentManager.beginTransaction();
                  // Same id as the container found above, so the fragment fills that frame.
                  transaction.replace(2131362572, new ShopFragment());
                  transaction.commit();
                  return;
               }

               Preconditions.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            Preconditions.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Reached only when the container exists but the toolbar does not, so the error then
         // names the toolbar's id.
         missingViewId = 2131362574;
      }

      String resourceName = view.getResources().getResourceName(missingViewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
