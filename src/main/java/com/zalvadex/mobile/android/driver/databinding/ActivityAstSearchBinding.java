/*
 * Abstract holder for the search screen's views: a station item, a site item, a results list, a
 * search text and two animation views. It also has a view model field, which the constructor
 * leaves null. Two local observable slots are reserved for the two visibility LiveData that the
 * implementation watches.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;

public abstract class ActivityAstSearchBinding extends ViewDataBinding {

  /**
   * The field is typed as the abstract search view model, so any subclass of it can be bound.
   */
  public AbstractAstSearchVM mViewModel;

  public final StationItemView stationItem;

  public final LottieAnimationView progressAnimator;

  public final RecyclerView resultsList;

  public final SiteItemView siteItem;

  public final AppCompatTextView searchText;

  public final LottieAnimationView voiceWave;

  public ActivityAstSearchBinding(DataBindingComponent _bindingComponent, View _root,
      StationItemView stationItem, LottieAnimationView progressAnimator, RecyclerView resultsList,
      SiteItemView siteItem, AppCompatTextView searchText, LottieAnimationView voiceWave) {
    super(_bindingComponent, _root, 2);
    this.stationItem = stationItem;
    this.progressAnimator = progressAnimator;
    this.resultsList = resultsList;
    this.siteItem = siteItem;
    this.searchText = searchText;
    this.voiceWave = voiceWave;
  }
}
