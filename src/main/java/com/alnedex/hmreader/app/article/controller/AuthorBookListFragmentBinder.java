/*
 * Wires AuthorBookListFragment through the AndroidAnnotations view-notifier pattern. onCreate
 * swaps in this instance's notifier, registers the fragment as listener and copies authorId from
 * the arguments. onCreateView inflates the book list layout, and onViewCreated then fires the
 * notifier, which calls onViewChanged to bind the list and start loading. onDestroyView drops the
 * view references.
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

public final class AuthorBookListFragmentBinder extends AuthorBookListFragment implements HasViews, OnViewChangedListener {
   private View rootView;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   private void initInjection(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      readArguments();
   }

   private void readArguments() {
      Bundle args = getArguments();
      if (args != null) {
         // Without the key, authorId stays null and is passed to the presenter as is.
         if(args.containsKey("authorId")) {
            authorId = args.getString("authorId");
         }
      }

   }

   public void onViewChanged(HasViews target) {
      // The list view is bound before loadBooks runs, so bindBooks finds it set.
      listView = (NoScrollListView)target.findViewById(R.id.book_list);
      loadBooks();
   }

   public View findViewById(int id) {
      // Lookups return null before the root view exists and after it is destroyed.
      return this.rootView == null?null:this.rootView.findViewById(id);
   }

   public void onCreate(Bundle savedInstanceState) {
      // The notifier is swapped only around initInjection, so this fragment registers on its own
      // injector. The previous global notifier is restored afterwards.
      OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(injector);
      initInjection(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(currentInjector);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated only when the base class returns no view, and attachToRoot is false
      // because the fragment manager attaches it.
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_author_book_list, container, false);
      }
      return this.rootView;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      // Clearing listView makes bindBooks drop results that arrive after the view was destroyed.
      listView = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The notifier fires only once the view exists, which leads to onViewChanged.
      injector.notifyViewChanged(this);
   }
}
