/*
 * Shows three fragments in a ViewPager under a titled screen, with three text tabs and an
 * underline indicator. The tab order matches the fragment list order: tapping a tab selects that
 * page, selecting a page recolors the tabs through changeState, and scrolling slides the indicator
 * line. initViewAndListener must run before setCurrentItem in onCreate, because it creates the
 * pager and its adapter.
 */
package tk.dalrivan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.fragment.AddFragment;
import tk.dalrivan.fragment.AllFragment;
import tk.dalrivan.fragment.SubFragment;
import tk.dalrivan.utils.IntentUtils;

public class DetailActivity extends BaseActivity {
	private TextView tab_all, tab_wait_pay, tab_wait_send;
	private ArrayList<Fragment> fragments;
	private int line_width;
	private View line;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentUtils.addActivity(this);

		initViewAndListener();
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void initTitle() {
		getTvTopMid().setText("明细");
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_order;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	private void initViewAndListener() {
		tab_all = (TextView) findViewById(R.id.tab_all);
		tab_wait_pay = (TextView) findViewById(R.id.tab_wait_pay);
		tab_wait_send = (TextView) findViewById(R.id.tab_wait_send);
		line = findViewById(R.id.line);
		fragments = new ArrayList<Fragment>();

		fragments.add(new AllFragment());
		fragments.add(new AddFragment());
		fragments.add(new SubFragment());
		// Each tab gets an equal share of the screen width; for example, 1080 px over 3 fragments
		// gives 360. The line is drawn 10 px narrower than its slot.
		line_width = getWindowManager().getDefaultDisplay().getWidth() / fragments.size();
		line.getLayoutParams().width = line_width - 10;
		line.requestLayout();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter returns the same three instances from the list, so page positions 0 to 2 map
		// to the tab order.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Places the line at its tab's slot plus a third of the drag, since a full page
				// swipe moves one tab width when the pager is as wide as the screen. With 360 px
				// slots, page 0 dragged 540 px puts the line at 180. The pixel division is integer
				// division.
				float tagerX = line_width * position + positionOffsetPixels / (fragments.size());
				// Zero duration makes the move immediate, so the line tracks the finger.
				line.animate().translationX(tagerX).setDuration(0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		tab_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		tab_wait_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});

		tab_wait_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
	}

	private void changeState(int index) {
		// Highlights the tab at the given index with commen_back_color and paints the other two
		// black; indexes outside 0 to 2 change nothing.
		switch (index) {
		case 0:
			tab_all.setTextColor(getResources().getColor(R.color.commen_back_color));
			tab_wait_pay.setTextColor(getResources().getColor(R.color.black));
			tab_wait_send.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			tab_all.setTextColor(getResources().getColor(R.color.black));
			tab_wait_pay.setTextColor(getResources().getColor(R.color.commen_back_color));
			tab_wait_send.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:
			tab_all.setTextColor(getResources().getColor(R.color.black));
			tab_wait_pay.setTextColor(getResources().getColor(R.color.black));
			tab_wait_send.setTextColor(getResources().getColor(R.color.commen_back_color));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate.
		IntentUtils.removeActivity(this);
		super.onDestroy();
	}
}
