/*
 * Wires AuthorArticleListFragment through the AndroidAnnotations view-notifier pattern. During
 * onCreate it swaps in its own notifier, registers itself and copies authorId from the arguments.
 * After onCreateView inflates the layout, onViewCreated fires the notifier, which calls
 * onViewChanged to bind listView and start loading. onDestroyView clears the root and list
 * references, so results that arrive late are ignored.
 */
package com.alnedex.hmreader.app.article.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.NoScrollListView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthorArticleListFragmentBinder extends AuthorArticleListFragment implements HasViews, OnViewChangedListener {
   private View rootView;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   private void initInjection(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      readArguments();
   }

   private void readArguments() {
      Bundle args = getArguments();
      if (args != null) {
         // A missing key leaves authorId null, and that null is then passed to the presenter.
         if(args.containsKey("authorId")) {
            authorId = args.getString("authorId");
         }
      }

   }

   public void onViewChanged(HasViews target) {
      listView = (NoScrollListView)target.findViewById(R.id.article_list);
      loadArticles();
   }

   public View findViewById(int id) {
      // Lookups before onCreateView or after onDestroyView return null.
      return this.rootView == null?null:this.rootView.findViewById(id);
   }

   public void onCreate(Bundle savedInstanceState) {
      // The static notifier is swapped for this instance's notifier only around initInjection, so
      // the registration lands on injector. Restoring the previous notifier afterwards leaves
      // other components' registrations untouched.
      OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(injector);
      initInjection(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(currentInjector);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The base class gets the first chance to supply a view. Otherwise the article list layout
      // is inflated without attaching it, because the fragment manager attaches it.
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_author_article_list, container, false);
      }
      return this.rootView;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      // Clearing listView makes showArticles ignore results that arrive after the view is gone.
      listView = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The notifier fires only once the view exists, so binding and loading run once for each
      // view creation.
      injector.notifyViewChanged(this);
   }
}
