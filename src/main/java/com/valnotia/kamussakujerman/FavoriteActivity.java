/*
 * Shows saved favorites in swipeable tabs, one per entry in titles, each page a FavoriteFragment
 * built with its tab position as the argument. onCreate applies the theme, inflates the layout,
 * then setupViews wires the toolbar and binds the pager adapter and tab strip through
 * TabLayoutMediator. The titles array sets both the page count and the tab labels, so the two stay
 * in step.
 */
package com.valnotia.kamussakujerman;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dictionary.ui.FavoriteFragment;
import dictionary.util.ActivityHelper;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Order matters: index 0 labels the page made by newInstance(0), index 1 the page made by
     * newInstance(1).
     */
    private String[] titles = {
            "Jerman",
            "Indonesia",
    };

    private void setupViews() {
        // setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_favorite);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Favorit");

        // setup tab and view pager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_favorite);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.vp_favorite);

        // The adapter is set before attach(), because the mediator builds its tabs from the
        // pager's adapter and throws if it has none.
        viewPager.setAdapter(new FavoritePagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy(){
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // position runs from 0 to titles.length - 1, because getItemCount returns
                // titles.length.
                tab.setText(titles[position]);
            }
        }).attach();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views inflated by setContentView use
        // it.
        ActivityHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setupViews();
    }

    private class FavoritePagerAdapter extends FragmentStateAdapter {

        public FavoritePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position){
                case 0: return FavoriteFragment.newInstance(0);
                case 1: return FavoriteFragment.newInstance(1);
            }
            // Reached only for a position above 1, which needs a third entry in titles; it uses
            // the no-argument constructor, so no index is passed.
            return new FavoriteFragment();
        }
    }
}
