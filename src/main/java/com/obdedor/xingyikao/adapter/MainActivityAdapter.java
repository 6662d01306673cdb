/*
 * Drives the two-row list of the main screen. Row 0 is a header with the greeting, avatar,
 * weather, date, unread-message badge and four tab buttons. Row 1 is the content of the selected
 * tab, built by inflating one child view per record into a single LinearLayout. All data is read
 * at bind time from static fields of MainActivity. The selected tab lives in the static
 * pageNumber, so it survives when a tab click installs a new MainActivityAdapter on
 * R.id.mainRecyclerView and both rows are bound again. On the report and order tabs, a scroll
 * listener asks for the next page through MainActivity.getHttpsByte, and the static
 * scrollListeners list keeps at most one such load-more listener attached across adapter
 * instances.
 */
package com.obdedor.xingyikao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.obdedor.xingyikao.AddAcitivity;
import com.obdedor.xingyikao.DialogChoosePayActivity;
import com.obdedor.xingyikao.ExamTestListActivity;
import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MainAddArchiveActivity;
import com.obdedor.xingyikao.MainArchiveDetaiActivity;
import com.obdedor.xingyikao.MessageActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.UserTestReportDetailActivity;
import com.obdedor.xingyikao.entity.ArchivesData;
import com.obdedor.xingyikao.entity.OrderListData;
import com.obdedor.xingyikao.entity.TestReportData;
import com.obdedor.xingyikao.tool.CardTransformer;
import com.obdedor.xingyikao.toolactivity.MainArchivesDelConfirmActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no list of its own. Everything shown comes from MainActivity statics at bind time, so new
 * data only appears after a rebind or after a new adapter is set on the main RecyclerView.
 */
public class MainActivityAdapter extends RecyclerView.Adapter<MainActivityAdapter.ViewHolder> {
    /**
     * Used for findViewById(R.id.mainRecyclerView), Glide.with, getColor and startActivity. It
     * must be the activity whose layout contains mainRecyclerView, otherwise the tab clicks and
     * the load-more setup get null from findViewById and throw NullPointerException.
     */
    Activity activity;

    /**
     * Construction only stores the activity, which is why each tab click can build a fresh adapter
     * without any cost for loading data.
     */
    public MainActivityAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Selected tab: 0 shows the children pager, 1 test reports, 2 orders, 3 archives. Being
     * static, the value outlives the adapter that set it and is read by the next adapter's bind.
     * For any other value, row 1 gets no content and setImgChange leaves the indicators as the
     * layout has them.
     */
    public static int pageNumber = 0;

    public static Toast toast;

    int viewPages[] = {
            R.layout.activity_main_content_mychild,
            R.layout.activity_main_content_report,
            R.layout.activity_main_content_order
    };

    /**
     * Last page number asked for by the order and report load-more listeners. Each listener adds
     * one before it sends its request, so with the starting value 1 the first load-more asks for
     * page 2. These counters are static and shared by every adapter instance, and nothing in this
     * class resets them.
     */
    public static int getPageOrder = 1;
    public static int getPageReport = 1;

    /**
     * Every load-more listener that the report and order tabs attach to the main RecyclerView is
     * appended here. The list is static; before a tab attaches a new listener, detachLoadMore
     * detaches and forgets the recorded ones, so one at a time is attached. The children and
     * archives tabs call it too, so scrolling there requests nothing.
     */
    public static List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();

    /** Detaches every recorded load-more listener from the main list and forgets them. */
    static void detachLoadMore(RecyclerView recyclerView) {
        // Removing a listener that is no longer attached to the RecyclerView has no effect, so
        // recorded entries from an earlier adapter or tab can be passed in without checking.
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
            recyclerView.removeOnScrollListener(listener);
        }
        // The list is cleared after the loop and not inside it, because removing entries while the
        // for-each iterator walks the ArrayList would throw ConcurrentModificationException.
        scrollListeners.clear();
    }
    /**
     * The scroll listener most recently created by this instance. It is overwritten on each bind
     * of row 1 for the children, report and order tabs. The archives and children buttons of a
     * rebuilt header remove whichever listener it refers to at click time. It stays null until one
     * of those binds runs.
     */
    public RecyclerView.OnScrollListener onScrollListener;




    /**
     * Every row is created from the same empty_linearlayout layout, whatever viewType is. The
     * binder then decides what each row shows, and the ViewHolder exposes the inner LinearLayout
     * as the container to fill.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the root's layout_* attributes resolve against it.
        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate
                                (R.layout.empty_linearlayout, parent, false));
    }

    /**
     * Row 0 becomes the header and row 1 the content of the pageNumber tab. A container with no
     * children is built from scratch. One that already has children is cleared and rebuilt, so a
     * rebind never stacks a second copy of the content.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType", "NewApi", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 首页由两部分构成

        if (position == 0) {
            // This is the first bind of the header. The else branch builds the same header after
            // clearing the old one, and its children and archives buttons also detach
            // onScrollListener.
            if (holder.linearLayout.getChildCount() == 0) {
                // The header is inflated detached and only added to the container at the end of
                // this branch, after every view inside it has been filled and wired.
                @SuppressLint("ResourceType")
                View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                        R.layout.activity_main_content,
                        holder.linearLayout,
                        false);

                // Ids come from activity_main_content. The four ConstraintLayouts act as tab
                // buttons, and the four indicator images mark which tab is selected.
                ConstraintLayout mychildcons = view.findViewById(R.id.mychildcons);
                ConstraintLayout mainreportcons = view.findViewById(R.id.mainreportcons);
                ConstraintLayout myordercons = view.findViewById(R.id.myordercons);
                TextView name = view.findViewById(R.id.textView);
                CircleImageView headImg = view.findViewById(R.id.imageView);
                TextView wendu = view.findViewById(R.id.textView2);
                ImageView weatherImg = view.findViewById(R.id.imageView4);
                TextView week_day = view.findViewById(R.id.textView62);
                TextView city = view.findViewById(R.id.textView4);
                TextView year = view.findViewById(R.id.textView3);
                ImageView newsImg = view.findViewById(R.id.imageView47);
                ImageView allMessage = view.findViewById(R.id.imageView2);
                ConstraintLayout constraintArchives = view.findViewById(R.id.constraintArchives);
                ImageView childIndicator = view.findViewById(R.id.imageView5);
                ImageView reportIndicator = view.findViewById(R.id.imageView6);
                ImageView orderIndicator = view.findViewById(R.id.imageView7);
                ImageView archivesIndicator = view.findViewById(R.id.imageView51);


                // Opens MessageActivity from the context of the clicked view, which is the
                // activity hosting the list.
                allMessage.setOnClickListener((view2 -> {
                    // 跳转消息列表
                    Intent intent = new Intent(view2.getContext(), MessageActivity.class);
                    view2.getContext().startActivity(intent);
                }));

                // newMessageCount is kept as a String. null leaves the badge as the layout sets
                // it, and "0" hides it with INVISIBLE so the header keeps its spacing. Any other
                // integer shows the badge, and a non-integer makes Integer.parseInt throw
                // NumberFormatException during the bind.
                if (MainActivity.newMessageCount != null) {
                    if (Integer.parseInt(MainActivity.newMessageCount) != 0) {
                        newsImg.setVisibility(View.VISIBLE);
                    } else {
                        newsImg.setVisibility(View.INVISIBLE);
                    }
                }


                // 获取天气信息
                if (MainActivity.weatherTempure != null) {
                    // When the temperature is still null, the text keeps whatever the layout sets.
                    wendu.setText(MainActivity.weatherTempure);
                }

                // 设置天气图片
                setImgWeather(weatherImg);

                // 更改天气时间
                week_day.setText(new SimpleDateFormat("EEEE").format(new Date()));

                // Like the weekday label above, this uses the device's default locale and time
                // zone. The pattern yields a four-digit year, two-digit month and two-digit day
                // separated by dots.
                year.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));

                // TextView shows a null CharSequence as empty text, so a city that is not loaded
                // yet leaves the label blank.
                city.setText(MainActivity.city);

                // Without a logged-in account, the greeting and avatar keep their layout defaults.
                // With one, getData() is expected to be non-null.
                if (MainActivity.accountLogin != null) {
                    // Only this first build of the header writes the account to the log, at error
                    // level. The rebuild branch below does not.
                    Log.e("name****/", MainActivity.accountLogin.toString());
                    // TextUtils.isEmpty covers both null and "", so an account without a name gets
                    // the generic greeting.
                    if (TextUtils.isEmpty(MainActivity.accountLogin.getData().getName())) {
                        name.setText("Hi 学员家长");
                    } else {
                        name.setText("Hi " + MainActivity.accountLogin.getData().getName());
                    }
                    // The load is tied to the activity's lifecycle through Glide.with(activity).
                    // main8 is shown while the avatar loads and again if loading fails.
                    Glide.with(activity).load(
                                    MainActivity.accountLogin.getData().getNick_img()
                            ).placeholder(R.drawable.main8)
                            .error(R.drawable.main8)
                            .into(headImg);

                }


                // Sets the tab before building the new adapter, because that adapter reads
                // pageNumber in its own bind. Setting a new adapter makes the RecyclerView bind
                // both rows again, which repaints the indicators and the content.
                constraintArchives.setOnClickListener(view1 -> {
                    pageNumber = 3;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                });

                // Same tab switch as above, for the children tab. Load-more listeners are dropped
                // later by the new adapter's bind of row 1.
                mychildcons.setOnClickListener(view1 -> {
                    pageNumber = 0;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));

                });

                // Report tab. The new adapter's bind attaches a load-more listener only when
                // reports are present.
                mainreportcons.setOnClickListener(view1 -> {
                    pageNumber = 1;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                });

                // Order tab, handled the same way as the report tab.
                myordercons.setOnClickListener(view1 -> {
                    pageNumber = 2;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                });

                // Run after the header views are found, so the indicator for the current
                // pageNumber is shown and the other three are hidden.
                setImgChange(childIndicator, reportIndicator, orderIndicator,archivesIndicator);
                // The header is added only after all its content is set.
                holder.linearLayout.addView(view);


            } else {
                // Dropping the old header first keeps a single header in the row when it is bound
                // again.
                holder.linearLayout.removeAllViews();
                @SuppressLint("ResourceType")
                View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                        R.layout.activity_main_content,
                        holder.linearLayout,
                        false);

                // Same lookups as the first build, on the freshly inflated header.
                ConstraintLayout mychildcons = view.findViewById(R.id.mychildcons);
                ConstraintLayout mainreportcons = view.findViewById(R.id.mainreportcons);
                ConstraintLayout myordercons = view.findViewById(R.id.myordercons);
                TextView name = view.findViewById(R.id.textView);
                CircleImageView headImg = view.findViewById(R.id.imageView);
                TextView wendu = view.findViewById(R.id.textView2);
                ImageView weatherImg = view.findViewById(R.id.imageView4);
                TextView week_day = view.findViewById(R.id.textView62);
                TextView city = view.findViewById(R.id.textView4);
                TextView year = view.findViewById(R.id.textView3);
                ImageView newsImg = view.findViewById(R.id.imageView47);
                ImageView allMessage = view.findViewById(R.id.imageView2);
                ConstraintLayout constraintArchives = view.findViewById(R.id.constraintArchives);
                ImageView childIndicator = view.findViewById(R.id.imageView5);
                ImageView reportIndicator = view.findViewById(R.id.imageView6);
                ImageView orderIndicator = view.findViewById(R.id.imageView7);
                ImageView archivesIndicator = view.findViewById(R.id.imageView51);


                // Message list entry, wired the same way as in the first build.
                allMessage.setOnClickListener((view2 -> {
                    // 跳转消息列表
                    Intent intent = new Intent(view2.getContext(), MessageActivity.class);
                    view2.getContext().startActivity(intent);
                }));

                // Same badge rule as the first build: null leaves it alone, "0" hides it, and a
                // non-integer string throws.
                if (MainActivity.newMessageCount != null) {
                    if (Integer.parseInt(MainActivity.newMessageCount) != 0) {
                        newsImg.setVisibility(View.VISIBLE);
                    } else {
                        newsImg.setVisibility(View.INVISIBLE);
                    }
                }


                // 获取天气信息
                if (MainActivity.weatherTempure != null) {
                    // Keeps the layout text until a temperature has been received.
                    wendu.setText(MainActivity.weatherTempure);
                }

                // 设置天气图片
                setImgWeather(weatherImg);

                // 更改天气时间
                week_day.setText(new SimpleDateFormat("EEEE").format(new Date()));

                // Default locale and time zone again, with the weekday set just above.
                year.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));

                // null shows as empty text.
                city.setText(MainActivity.city);

                // Same greeting rule as the first build, without the log line.
                if (MainActivity.accountLogin != null) {
                    if (TextUtils.isEmpty(MainActivity.accountLogin.getData().getName())) {
                        name.setText("Hi 学员家长");
                    } else {
                        name.setText("Hi " + MainActivity.accountLogin.getData().getName());
                    }

                    // Avatar loaded with main8 as the placeholder and as the error image.
                    Glide.with(activity).load(
                                    MainActivity.accountLogin.getData().getNick_img()
                            ).placeholder(R.drawable.main8)
                            .error(R.drawable.main8)
                            .into(headImg);
                }

                // Unlike the first build, this button also removes this adapter's onScrollListener
                // after installing the replacement, so the old listener stops reacting on the
                // shared RecyclerView.
                constraintArchives.setOnClickListener(((View view1) -> {
                    pageNumber = 3;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                    // If this field is null or the listener is already detached, the call changes
                    // nothing.
                    recyclerView.removeOnScrollListener(onScrollListener);
                }));


                // Children tab. The new adapter's bind then runs detachLoadMore for the recorded
                // listeners.
                mychildcons.setOnClickListener(view1 -> {
                    pageNumber = 0;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                    // Removes the listener this adapter last created, which may be the
                    // pass-through one added by the children tab rebuild.
                    recyclerView.removeOnScrollListener(onScrollListener);

                });

                // For a non-empty list the new adapter detaches the recorded listeners and adds one
                // of its own.
                mainreportcons.setOnClickListener(view1 -> {
                    // Switching to reports leaves listener cleanup to the new adapter, as the
                    // comment above explains.
                    pageNumber = 1;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                });

                // Orders work the same way as reports.
                myordercons.setOnClickListener(view1 -> {
                    pageNumber = 2;
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    recyclerView.setAdapter(new MainActivityAdapter(activity));
                });

                // Indicator state must follow pageNumber on every rebuild, not only on the first
                // one.
                setImgChange(childIndicator, reportIndicator, orderIndicator,archivesIndicator);
                // Re-adds the rebuilt header into the container that was just cleared.
                holder.linearLayout.addView(view);
            }
        }


        // Content row. Its layout depends on pageNumber and on which MainActivity lists are
        // present.
        if (1 == position) {
            // A fresh container, so no removeAllViews is needed before adding, except where an
            // empty-state layout replaces the pager.
            if (holder.linearLayout.getChildCount() == 0) {
                // Children tab: a ViewPager2 of children with a card transform, or an add-child
                // prompt when the list is empty.
                if (pageNumber == 0) {
                    // The pager layout is added before the lookup below, because
                    // holder.linearLayout.findViewById only finds views already attached to it.
                    View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                            R.layout.activity_main_viewpager,
                            holder.linearLayout,
                            false);

                    holder.linearLayout.addView(view);
                    ViewPager2 myChild = holder.linearLayout.findViewById(R.id.viewpager);
                    // Keeps up to five pages on each side of the current one built, so
                    // neighbouring cards are ready for the transformer while swiping.
                    myChild.setOffscreenPageLimit(5);
                    // CardTransformer is applied to every page as it scrolls.
                    myChild.setPageTransformer(new CardTransformer());
                    // MainViewPagerAdapter is handed the pager it belongs to.
                    myChild.setAdapter(new MainViewPagerAdapter(myChild));

                    // Adjusts the pager's side margins whenever a new page becomes current.
                    myChild.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Pass-through to the default implementation; no extra work on scroll.
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Page 0 gets 20dp on the left and 60dp on the right, and every other
                            // page 40dp on each side. At density 3 that means 60px and 180px for
                            // page 0, and 120px on both sides otherwise.
                            super.onPageSelected(position);
                            if (position == 0) {
                                // The cast assumes the pager's parent gives it MarginLayoutParams.
                                // Another parent type would make this throw ClassCastException.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myChild.getLayoutParams();
                                layoutParams.leftMargin = dip2px(holder.itemView.getContext(), 20);
                                layoutParams.rightMargin = dip2px(holder.itemView.getContext(), 60);
                                // Setting the params again is what makes the changed margins take
                                // effect, because it requests a new layout.
                                myChild.setLayoutParams(layoutParams);
                            } else {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myChild.getLayoutParams();
                                layoutParams.leftMargin = dip2px(holder.itemView.getContext(), 40);
                                layoutParams.rightMargin = dip2px(holder.itemView.getContext(), 40);
                                myChild.setLayoutParams(layoutParams);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Pass-through to the default implementation.
                            super.onPageScrollStateChanged(state);
                        }


                    });

                    // A null students object leaves the pager in place. A non-null object with an
                    // empty list swaps the pager for the add-child layout, and getData() is
                    // expected to be non-null.
                    if (MainActivity.students != null) {
                        if (MainActivity.students.getData().size() == 0) {
                            // Removes the pager built above, together with its adapter and page
                            // callback, before the prompt is added.
                            holder.linearLayout.removeAllViews();
                            @SuppressLint("ResourceType")
                            View view1 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_mychild,
                                    holder.linearLayout,
                                    false);
                            // The add button opens AddAcitivity.
                            ImageView imgAdd = view1.findViewById(R.id.imgAdd);
                            imgAdd.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), AddAcitivity.class);
                                view2.getContext().startActivity(intent);
                            });
                            holder.linearLayout.addView(view1);
                        }
                    }

                    // Scrolling on the children tab should request nothing, so the recorded
                    // load-more listeners from the report or order tab are detached here.
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    detachLoadMore(recyclerView);

                } else if (1 == pageNumber) {
                    // Test-report tab. A null object, null data or an empty list each show
                    // activity_main_content_empty instead of rows.
                    if (MainActivity.testReport != null) {
                        if (MainActivity.testReport.getData() != null) {
                            if (MainActivity.testReport.getData().size() == 0) {
                                holder.linearLayout.removeAllViews();
                                // attachToRoot is true here, so the empty layout is added straight
                                // into the container and the returned view is not needed.
                                LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                        R.layout.activity_main_content_empty,
                                        holder.linearLayout,
                                        true);

                            } else {
                                // One row per report, all inside this single RecyclerView item, so
                                // none of these rows are recycled.
                                int length = MainActivity.testReport.getData().size();
                                for (int i = 0; i < length; i++) {
                                    View view3 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_content_report, holder.linearLayout, false);
                                    ImageView img = view3.findViewById(R.id.imageView10);
                                    TextView type = view3.findViewById(R.id.textView102);
                                    TextView title = view3.findViewById(R.id.textView9);
                                    TextView time = view3.findViewById(R.id.textView11);
                                    TextView studentName = view3.findViewById(R.id.textView10);
                                    TextView school = view3.findViewById(R.id.textView12);
                                    ConstraintLayout constraintLayout15 = view3.findViewById(R.id.constraintLayout15);
                                    // id and statusz are read now and captured for the click. The
                                    // title is read again at click time through the index, so a
                                    // list changed in the meantime gives the title now at that
                                    // index.
                                    String id = MainActivity.testReport.getData().get(i).getId();
                                    String statusz = MainActivity.testReport.getData().get(i).getStatusz();
                                    // A copy of i that stays effectively final, since the click
                                    // lambda cannot capture the changing loop variable.
                                    int finalI = i;
                                    // The detail screen receives id, statusz, the row index as a
                                    // String under "position", and the report title under "name".
                                    constraintLayout15.setOnClickListener(view1 -> {
                                        Intent intent = new Intent(view1.getContext(), UserTestReportDetailActivity.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("statusz", statusz);
                                        intent.putExtra("position", String.valueOf(finalI));
                                        intent.putExtra("name", MainActivity.testReport.getData().get(finalI).getTitle());
                                        view1.getContext().startActivity(intent);
                                    });
                                    // mainreport0 is shown while the image loads and if loading
                                    // fails.
                                    Glide.with(img.getContext())
                                            .load(MainActivity.testReport.getData().get(i).getNick_img())
                                            .placeholder(R.drawable.mainreport0)
                                            .error(R.drawable.mainreport0)
                                            .into(img);

                                    ImageView iType = view3.findViewById(R.id.imageView14);

                                    // 高考, 中考 and 附中 get the mainreport12 icon, while 初高中 and 小学
                                    // get mainreport8. Any other value leaves both the type text
                                    // and the icon as the layout has them.
                                    if ("高考".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("高考");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("中考".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("中考");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("初高中".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("初高中");
                                        iType.setImageResource(R.drawable.mainreport8);
                                    } else if ("附中".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("附中");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("小学".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("小学");
                                        iType.setImageResource(R.drawable.mainreport8);
                                    }

                                    // statusz "1" replaces whichever icon the branch above chose
                                    // with mainreport7. For example, a 小学 report with statusz "1"
                                    // ends up showing mainreport7.
                                    if ("1".equals(
                                            MainActivity.testReport.getData().get(i).getStatusz())
                                    ) {
                                        iType.setImageResource(R.drawable.mainreport7);
                                    }
                                    title.setText(MainActivity.testReport.getData().get(i).getTitle());
                                    time.setText("时间: " + MainActivity.testReport.getData().get(i).getTime());
                                    school.setText("学校: " + MainActivity.testReport.getData().get(i).getSchool());
                                    String nameget = MainActivity.testReport.getData().get(i).getName();
                                    // A null or empty name is shown as "匿名学员".
                                    if (TextUtils.isEmpty(nameget)) nameget = "匿名学员";
                                    studentName.setText("姓名: " + nameget);

                                    // Rows are added in list order, so the first report appears at
                                    // the top.
                                    holder.linearLayout.addView(view3);
                                }
                                // The listener goes on the activity's main list, not on this row,
                                // because the rows live inside one item of that list.
                                RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                // Replaces the field, so the header's children and archives
                                // buttons will remove this listener.
                                onScrollListener =
                                        new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                            }

                                            @Override
                                            public void onScrollStateChanged(
                                                    @NonNull RecyclerView recyclerView,
                                                    int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // Fires when scrolling has settled,
                                                // canScrollVertically(1) reports no more content
                                                // below, and MainActivity.endReport is false. When
                                                // everything fits on the screen, the bottom test
                                                // already holds, so any scroll gesture that comes to
                                                // rest there also requests a page.
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                                        !recyclerView.canScrollVertically(1) && !MainActivity.endReport) {
                                                    // The counter moves before the request, so the first
                                                    // load-more asks for page 2, the next one for page
                                                    // 3, and so on.
                                                    getPageReport += 1;
                                                    Log.d("Constraints", "onScrollStateChanged:  page" + getPageReport);
                                                    // The result goes back through MainActivity.handler.
                                                    // MainActivity.accountLogin must be non-null by now,
                                                    // or this call throws NullPointerException inside
                                                    // the listener.
                                                    MainActivity.getHttpsByte.getTestReport(1, MainActivity.accountLogin.getData().getId(), getPageReport, MainActivity.handler, activity);
                                                }

                                            }
                                        };
                                // One load-more listener at a time: those of earlier binds and of the other tab go first.
                                detachLoadMore(recyclerView);
                                // Recorded before being attached, so the next detachLoadMore from
                                // any adapter instance can find it and detach it.
                                scrollListeners.add(onScrollListener);
                                recyclerView.addOnScrollListener(onScrollListener);
                            }
                        } else {
                            // Data is null: the tab shows the same empty layout as for an empty
                            // list.
                            holder.linearLayout.removeAllViews();
                            LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_empty,
                                    holder.linearLayout,
                                    true);
                        }
                    } else {
                        // No report object yet: empty layout as well.
                        holder.linearLayout.removeAllViews();
                        LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                R.layout.activity_main_content_empty,
                                holder.linearLayout,
                                true);
                    }
                } else if (2 == pageNumber) {
                    // Order tab. A null object, null data or an empty list show
                    // activity_main_content_order_empty.
                    if (MainActivity.orderLIst != null) {
                        if (MainActivity.orderLIst.getData() != null) {
                            if (MainActivity.orderLIst.getData().size() == 0) {
                                holder.linearLayout.removeAllViews();
                                // Attached directly, as with the empty report layout.
                                LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                        R.layout.activity_main_content_order_empty,
                                        holder.linearLayout,
                                        true);

                            } else {
                                // One order row per entry, added in list order into this single
                                // item.
                                int length = MainActivity.orderLIst.getData().size();
                                for (int i = 0; i < length; i++) {
                                    View view3 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_content_order, holder.linearLayout, false);

                                    // The row has three action labels. three shows payment state,
                                    // two shows evaluation progress or a report link, and one
                                    // opens the exam list. Which of them are visible depends on
                                    // status and payuser below.
                                    TextView one = view3.findViewById(R.id.textView21);
                                    TextView two = view3.findViewById(R.id.textView20);
                                    TextView three = view3.findViewById(R.id.textView19);
                                    ImageView img = view3.findViewById(R.id.imageView10);
                                    TextView title = view3.findViewById(R.id.textView9);
                                    TextView studentName = view3.findViewById(R.id.textView10);
                                    TextView time = view3.findViewById(R.id.textView11);
                                    TextView teacher = view3.findViewById(R.id.textView18);
                                    TextView school = view3.findViewById(R.id.textView12);
                                    ImageView iType = view3.findViewById(R.id.imageView44);
                                    TextView money = view3.findViewById(R.id.textView38);
                                    TextView type = view3.findViewById(R.id.textView99);


                                    // The student's avatar, with mainreport0 while loading and on
                                    // failure.
                                    Glide.with(img.getContext())
                                            .load(MainActivity.orderLIst.getData().get(i).getStudentNickImg())
                                            .placeholder(R.drawable.mainreport0)
                                            .error(R.drawable.mainreport0)
                                            .into(img);

                                    title.setText(MainActivity.orderLIst.getData().get(i).getTitle());
                                    // A null or empty student name is shown as "匿名学员", as on the
                                    // report tab.
                                    String nameget = MainActivity.orderLIst.getData().get(i).getStudentName();
                                    if (TextUtils.isEmpty(nameget)) nameget = "匿名学员";
                                    studentName.setText("姓名: " + nameget);
                                    time.setText("时间: " + MainActivity.orderLIst.getData().get(i).getCreateTime());
                                    school.setText("学校: " + MainActivity.orderLIst.getData().get(i).getSchool());
                                    // The amount is shown as the raw moneyon string, with no
                                    // formatting.
                                    money.setText(MainActivity.orderLIst.getData().get(i).getMoneyon());

                                    // 小学 and 初高中 pick mainreport10, while 附中, 中考 and 高考 pick
                                    // mainreport13. Only the type text survives, because the
                                    // statusz check below always sets the icon again.
                                    if ("小学".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("小学");
                                        iType.setImageResource(R.drawable.mainreport10);
                                    } else if ("初高中".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("初高中");
                                        iType.setImageResource(R.drawable.mainreport10);
                                    } else if ("附中".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("附中");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    } else if ("中考".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("中考");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    } else if ("高考".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("高考");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    }

                                    // A null or empty teacher shows the "暂无教师" text.
                                    if (!TextUtils.isEmpty(MainActivity.orderLIst.getData().get(i).getTeacher())) {
                                        teacher.setText("教师: " + MainActivity.orderLIst.getData().get(i).getTeacher());

                                    } else {
                                        teacher.setText("教师: 暂无教师");
                                    }
                                    // Always overrides the icon chosen above: statusz "1" gives
                                    // mainreport9, and anything else, including null, gives
                                    // mainreport10.
                                    if ("1".equals(MainActivity.orderLIst.getData().get(i).getStatusz())) {
                                        iType.setImageResource(R.drawable.mainreport9);
                                    } else {
                                        iType.setImageResource(R.drawable.mainreport10);
                                    }

                                    // Status "0" is the only case with a payment action. payuser
                                    // "2" shows a waiting label with no click handler, and payuser
                                    // "1" or any other value shows the pay button.
                                    if ("0".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        if ("1".equals(MainActivity.orderLIst.getData().get(i).getPayuser())) {
                                            // Only label three is visible in the unpaid states.
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            // Context.getColor(int) exists from API level 23.
                                            // NewApi is suppressed on onBindViewHolder, together
                                            // with the drawable-loading lint warning for the line
                                            // below.
                                            three.setTextColor(activity.getColor(R.color.gray_300));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround));
                                            three.setText("去支付");

                                            // Index copy so the click handler reads this row's
                                            // order.
                                            int finalI = i;
                                            // Decides between paying directly and first asking the
                                            // server about reward points for this order.
                                            three.setOnClickListener(view1 -> {
                                                // The points value is capped at 50. An integralcom
                                                // of 80 leaves maxs at 50, while 30 lowers it to 30.
                                                int maxs = 50;
                                                // Integer.parseInt throws NumberFormatException on a
                                                // null or non-integer integralcom, and that happens
                                                // inside the click.
                                                if (maxs >= Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom())) {
                                                    maxs = Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom());
                                                }
                                                // maxs percent of the amount. For integralcom "30"
                                                // and moneyon "99.00", the result is 30 × 99.00 /
                                                // 100 = 29.7.
                                                float scious = maxs * Float.parseFloat(MainActivity.orderLIst.getData().get(finalI).getMoneyon()) / 100f;
                                                // Below 0.01 the choose-pay screen opens at once
                                                // with "jifen" set to "0". That happens when
                                                // integralcom is "0", or for moneyon "0.01" with
                                                // maxs 50, where 50 × 0.01 / 100 = 0.005.
                                                if (0.01f > scious) {
                                                    Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                                                    intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(finalI).getOrder_num());
                                                    intent.putExtra("orderName", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                                    intent.putExtra("payMoney", MainActivity.orderLIst.getData().get(finalI).getMoneyon());
                                                    intent.putExtra("jifen", "0");
                                                    activity.startActivity(intent);
                                                } else {
                                                    // Otherwise the pre-pay request goes out with the
                                                    // user id, the amount as a BigDecimal parsed from
                                                    // moneyon, and the row index. Its reply arrives
                                                    // through MainActivity.handler.
                                                    MainActivity.getHttpsByte.getRewardPrePay(MainActivity.accountLogin.getData().getId(), new BigDecimal(MainActivity.orderLIst.getData().get(finalI).getMoneyon()),
                                                            finalI, MainActivity.handler, activity);
                                                }

                                            });

                                        } else if ("2".equals(MainActivity.orderLIst.getData().get(i).getPayuser())) {
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            // payuser "2": the label shows "等待支付" in the light
                                            // style, and clicking it does nothing.
                                            three.setText("等待支付");
                                            three.setTextColor(three.getContext().getColor(R.color.gray));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                        } else {
                                            // Any payuser other than "1" or "2" gets the same pay
                                            // button and points calculation as "1".
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            three.setTextColor(activity.getColor(R.color.gray_300));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround));
                                            three.setText("去支付");

                                            int finalI = i;
                                            three.setOnClickListener(view1 -> {
                                                int maxs = 50;
                                                // Same 50 cap as above. Parsing integralcom throws
                                                // on a null or non-integer value.
                                                if (maxs >= Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom())) {
                                                    maxs = Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom());
                                                }
                                                // Same formula: maxs × moneyon / 100.
                                                float scious = maxs * Float.parseFloat(MainActivity.orderLIst.getData().get(finalI).getMoneyon()) / 100f;
                                                // Under 0.01 the choose-pay screen opens with zero
                                                // points.
                                                if (0.01f > scious) {
                                                    Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                                                    intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(finalI).getOrder_num());
                                                    intent.putExtra("orderName", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                                    intent.putExtra("payMoney", MainActivity.orderLIst.getData().get(finalI).getMoneyon());
                                                    intent.putExtra("jifen", "0");
                                                    activity.startActivity(intent);
                                                } else {
                                                    // Otherwise the pre-pay request goes out with the
                                                    // amount and the row index.
                                                    MainActivity.getHttpsByte.getRewardPrePay(MainActivity.accountLogin.getData().getId(), new BigDecimal(MainActivity.orderLIst.getData().get(finalI).getMoneyon()),
                                                            finalI, MainActivity.handler, activity);
                                                }
                                            });
                                        }

                                    } else if ("1".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "1": the row shows "已支付" and "评测进行中", both in the
                                        // light style, with no click handlers.
                                        one.setVisibility(View.INVISIBLE);
                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("评测进行中");
                                        two.setTextColor(two.getContext().getColor(R.color.gray));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                    } else if ("2".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "2" is the only state where all three labels are
                                        // visible. two opens the report, and one opens the exam
                                        // list.
                                        one.setVisibility(View.VISIBLE);

                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("查看报告");
                                        two.setTextColor(activity.getColor(R.color.gray_300));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround));

                                        // Index copy shared by both click handlers below.
                                        int finalI = i;
                                        // Opens the same report detail screen as the report tab,
                                        // with the order's id, statusz, index and title.
                                        two.setOnClickListener(view1 -> {
                                            Intent intent = new Intent(view1.getContext(), UserTestReportDetailActivity.class);
                                            intent.putExtra("id", MainActivity.orderLIst.getData().get(finalI).getId());
                                            intent.putExtra("statusz", MainActivity.orderLIst.getData().get(finalI).getStatusz());
                                            intent.putExtra("position", String.valueOf(finalI));
                                            intent.putExtra("name", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                            view1.getContext().startActivity(intent);
                                        });

                                        // The static fields of ExamTestListActivity are set before
                                        // it starts, with selectable false and a null or empty
                                        // name replaced by "匿名学员".
                                        one.setOnClickListener(view1 -> {
                                            ExamTestListActivity.selectable = false;
                                            ExamTestListActivity.studentId = MainActivity.orderLIst.getData().get(finalI).getC_student_id();
                                            ExamTestListActivity.schoolId = MainActivity.orderLIst.getData().get(finalI).getSchool_id();
                                            String name = MainActivity.orderLIst.getData().get(finalI).getStudentName();
                                            if (TextUtils.isEmpty(name)) name = "匿名学员";
                                            ExamTestListActivity.studentName = name;
                                            Intent intent = new Intent(view1.getContext(), ExamTestListActivity.class);
                                            view1.getContext().startActivity(intent);
                                        });

                                    } else if ("3".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "3": paid, with "专家评测进行中" shown on label two and
                                        // no click handlers. Any other status leaves all three
                                        // labels as the layout has them.
                                        one.setVisibility(View.INVISIBLE);

                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("专家评测进行中");
                                        two.setTextColor(two.getContext().getColor(R.color.gray));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                    }
                                    // The row goes into the container once its labels are
                                    // configured.
                                    holder.linearLayout.addView(view3);
                                }

                                // Same load-more setup as on the report tab, using the order
                                // counter and the endOrder flag.
                                RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                onScrollListener =
                                        new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                            }

                                            @Override
                                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView
                                                    , int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // Idle, nothing more below, and the order list not
                                                // marked as finished.
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                                        !recyclerView.canScrollVertically(1) && !MainActivity.endOrder) {
                                                    // Advanced before the request, so the first
                                                    // load-more asks for order page 2.
                                                    getPageOrder += 1;
                                                    Log.d("Constraints", "getPage: " + getPageOrder);
                                                    // Uses MainActivity.accountLogin without a null
                                                    // check, and the reply arrives through
                                                    // MainActivity.handler.
                                                    MainActivity.getHttpsByte.getOrderList(MainActivity.accountLogin.getData().getId(), getPageOrder, MainActivity.handler, activity);
                                                }

                                            }
                                        };
                                // One load-more listener at a time: those of earlier binds and of the other tab go first.
                                detachLoadMore(recyclerView);
                                // Detached and recorded first, so at most one recorded load-more
                                // listener is attached afterwards.
                                scrollListeners.add(onScrollListener);
                                recyclerView.addOnScrollListener(onScrollListener);
                            }
                        } else {
                            holder.linearLayout.removeAllViews();
                            LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_order_empty,
                                    holder.linearLayout,
                                    true);
                        }
                    } else {
                        holder.linearLayout.removeAllViews();
                        LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                R.layout.activity_main_content_order_empty,
                                holder.linearLayout,
                                true);
                    }
                } else if (3 == pageNumber) {
                    // Archives tab. When the object or its data is null, nothing is added and
                    // detachLoadMore is not reached, so any attached load-more listener stays
                    // attached.
                    if (MainActivity.archives != null && MainActivity.archives.getData() != null) {
                        // The archive page is built detached and added after its certificate rows
                        // are in place.
                        View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_num3_content, holder.linearLayout, false);

                        // The add area opens MainAddArchiveActivity.
                        ConstraintLayout mainAddArchiveCons = view.findViewById(R.id.mainAddArchiveCons);
                        mainAddArchiveCons.setOnClickListener(view1 -> {
                            Intent intent = new Intent(view1.getContext(), MainAddArchiveActivity.class);
                            view1.getContext().startActivity(intent);
                        });

                        // Certificate rows go into the nested linearLayoutArchive, not straight
                        // into the row container.
                        LinearLayout linearArc = view.findViewById(R.id.linearLayoutArchive);
                        // 排列
                        int size = MainActivity.archives.getData().size();

                        // One card per archive entry, in list order. An empty list still shows the
                        // page with its add area.
                        for (int i = 0; i < size; i++) {
                            View view1 = LayoutInflater.from(linearArc.getContext()).inflate(R.layout.activity_main_num3_content_add, linearArc, false);
                            ImageView img = view1.findViewById(R.id.imageView53);
                            TextView certificate_name = view1.findViewById(R.id.textView106);
                            TextView stuName = view1.findViewById(R.id.textView107);
                            TextView number = view1.findViewById(R.id.textView108);
                            TextView time = view1.findViewById(R.id.textView109);
                            ImageView del = view1.findViewById(R.id.imageView54);
                            ConstraintLayout archiveConstraint = view1.findViewById(R.id.archiveConstraint);

                            // The certificate image is shown, with mainreport0 while loading and
                            // on failure.
                            Glide.with(img.getContext())
                                    .load(MainActivity.archives.getData().get(i).getCertificate_img())
                                    .placeholder(R.drawable.mainreport0)
                                    .error(R.drawable.mainreport0)
                                    .into(img);

                            // The detail screen receives only the index, as a String under
                            // "position".
                            int finalI = i;
                            archiveConstraint.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), MainArchiveDetaiActivity.class);
                                intent.putExtra("position", String.valueOf(finalI));
                                view2.getContext().startActivity(intent);
                            });

                            // Delete opens the confirm screen with the archive id. Rebuilding this
                            // list afterwards is left to whatever code refreshes
                            // MainActivity.archives.
                            del.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), MainArchivesDelConfirmActivity.class);
                                intent.putExtra("id", MainActivity.archives.getData().get(finalI).getId());
                                view2.getContext().startActivity(intent);
                            });

                            certificate_name.setText(MainActivity.archives.getData().get(i).getCertificate_name());

                            // A null or empty name is shown as "暂无学员".
                            String stuname = MainActivity.archives.getData().get(i).getName();
                            if (TextUtils.isEmpty(stuname)) stuname = "暂无学员";

                            stuName.setText("姓名: " + (stuname));
                            number.setText("证书编号: " + (MainActivity.archives.getData().get(i).getCertificate_number()));
                            // add_time holds seconds. Times 1000 it becomes milliseconds, which
                            // DateFormat.format accepts as a Number. Long.parseLong throws
                            // NumberFormatException on a null or non-numeric value.
                            time.setText("添加时间: " + new SimpleDateFormat("yyyy-MM-dd")
                                    .format(Long.parseLong(MainActivity.archives.getData().get(i).getAdd_time()) * 1000L));

                            // Each card is appended inside the archive page, not the row.
                            linearArc.addView(view1);
                        }

                        // Added only once the cards are in place.
                        holder.linearLayout.addView(view);
                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                        // The archives tab requests nothing on scroll, so the recorded load-more
                        // listeners are detached.
                        detachLoadMore(recyclerView);
                    }
                }
            } else {
                // Rebind of an existing container. Each tab clears the old content before building
                // the new one.
                if (pageNumber == 0) {
                    // Clearing first drops the old pager or list, so the row never holds two
                    // copies.
                    holder.linearLayout.removeAllViews();
                    View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                            R.layout.activity_main_viewpager,
                            holder.linearLayout,
                            false);

                    holder.linearLayout.addView(view);
                    // Same pager setup as the first build, with the transformer set before the
                    // offscreen limit.
                    ViewPager2 myChild = holder.linearLayout.findViewById(R.id.viewpager);
                    myChild.setPageTransformer(new CardTransformer());
                    myChild.setOffscreenPageLimit(5);
                    myChild.setAdapter(new MainViewPagerAdapter(myChild));

                    // Same margin rule as the first build: page 0 gets 20dp and 60dp, the other
                    // pages 40dp on each side.
                    myChild.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // position is the page that became current. This callback is
                            // registered again each time the row is rebuilt.
                            if (position == 0) {
                                // Assumes MarginLayoutParams from the parent, as in the first
                                // build.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myChild.getLayoutParams();
                                layoutParams.leftMargin = dip2px(holder.itemView.getContext(), 20);
                                layoutParams.rightMargin = dip2px(holder.itemView.getContext(), 60);
                                myChild.setLayoutParams(layoutParams);
                            } else {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myChild.getLayoutParams();
                                layoutParams.leftMargin = dip2px(holder.itemView.getContext(), 40);
                                layoutParams.rightMargin = dip2px(holder.itemView.getContext(), 40);
                                myChild.setLayoutParams(layoutParams);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                        }


                    });

                    // An empty children list replaces the pager with the add-child prompt, as in
                    // the first build.
                    if (MainActivity.students != null) {
                        if (MainActivity.students.getData().size() == 0) {
                            // Removes the pager that was just added.
                            holder.linearLayout.removeAllViews();
                            @SuppressLint("ResourceType")
                            View view1 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_mychild,
                                    holder.linearLayout,
                                    false);
                            // Opens AddAcitivity, as in the first build.
                            ImageView imgAdd = view1.findViewById(R.id.imgAdd);
                            imgAdd.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), AddAcitivity.class);
                                view2.getContext().startActivity(intent);
                            });
                            holder.linearLayout.addView(view1);

                        }
                    }

                    // The main list whose listeners are managed here.
                    RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                    // This listener only forwards to the superclass and is not recorded in
                    // scrollListeners. detachLoadMore below detaches only the recorded ones.
                    onScrollListener =
                            new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }

                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                                 int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                }
                            };
                    // Since onScrollListener now refers to it, the rebuilt header's children and
                    // archives buttons remove this listener when clicked.
                    recyclerView.addOnScrollListener(onScrollListener);

                    // Drops the recorded report or order load-more listener, so scrolling the
                    // children tab requests nothing.
                    detachLoadMore(recyclerView);

                } else if (1 == pageNumber) {
                    // Reports rebuild: the old rows are cleared before any data check, so every
                    // branch starts from an empty container.
                    holder.linearLayout.removeAllViews();
                    if (MainActivity.testReport != null) {
                        if (MainActivity.testReport.getData() != null) {
                            // Empty list: the empty layout is attached directly.
                            if (MainActivity.testReport.getData().size() == 0) {
                                holder.linearLayout.removeAllViews();
                                LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                        R.layout.activity_main_content_empty,
                                        holder.linearLayout,
                                        true);

                            } else {
                                // One row per report, rebuilt from the current
                                // MainActivity.testReport, so rows added by load-more also appear.
                                int length = MainActivity.testReport.getData().size();
                                for (int i = 0; i < length; i++) {
                                    View view3 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_content_report, holder.linearLayout, false);

                                    ImageView img = view3.findViewById(R.id.imageView10);
                                    TextView title = view3.findViewById(R.id.textView9);
                                    TextView time = view3.findViewById(R.id.textView11);
                                    TextView studentName = view3.findViewById(R.id.textView10);
                                    TextView school = view3.findViewById(R.id.textView12);
                                    ConstraintLayout constraintLayout15 = view3.findViewById(R.id.constraintLayout15);
                                    TextView type = view3.findViewById(R.id.textView102);
                                    // Captured for the click, as in the first build. The title is
                                    // read at click time through the index.
                                    String id = MainActivity.testReport.getData().get(i).getId();
                                    String statusz = MainActivity.testReport.getData().get(i).getStatusz();

                                    int finalI = i;
                                    // Opens the report detail screen with id, statusz, index and
                                    // title.
                                    constraintLayout15.setOnClickListener(view1 -> {
                                        Intent intent = new Intent(view1.getContext(), UserTestReportDetailActivity.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("statusz", statusz);
                                        intent.putExtra("position", String.valueOf(finalI));
                                        intent.putExtra("name", MainActivity.testReport.getData().get(finalI).getTitle());
                                        view1.getContext().startActivity(intent);
                                    });

                                    Glide.with(img.getContext())
                                            .load(MainActivity.testReport.getData().get(i).getNick_img())
                                            .placeholder(R.drawable.mainreport0)
                                            .error(R.drawable.mainreport0)
                                            .into(img);

                                    ImageView iType = view3.findViewById(R.id.imageView14);

                                    // Same type mapping as the first build: 12 for 高考, 中考 and 附中,
                                    // 8 for 初高中 and 小学.
                                    if ("高考".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("高考");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("中考".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("中考");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("初高中".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("初高中");
                                        iType.setImageResource(R.drawable.mainreport8);
                                    } else if ("附中".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("附中");
                                        iType.setImageResource(R.drawable.mainreport12);
                                    } else if ("小学".equals(MainActivity.testReport.getData().get(i).getHeizi())) {
                                        type.setText("小学");
                                        iType.setImageResource(R.drawable.mainreport8);
                                    }


                                    // statusz "1" forces the mainreport7 icon.
                                    if ("1".equals(
                                            MainActivity.testReport.getData().get(i).getStatusz())
                                    ) {
                                        iType.setImageResource(R.drawable.mainreport7);
                                    }

                                    title.setText(MainActivity.testReport.getData().get(i).getTitle());
                                    time.setText("时间: " + MainActivity.testReport.getData().get(i).getTime());
                                    school.setText("学校: " + MainActivity.testReport.getData().get(i).getSchool());
                                    String nameget = MainActivity.testReport.getData().get(i).getName();
                                    // A null or empty name is shown as "匿名学员".
                                    if (TextUtils.isEmpty(nameget)) nameget = "匿名学员";
                                    studentName.setText("姓名: " + nameget);
                                    holder.linearLayout.addView(view3);
                                }
                                // Same report load-more listener as the first build, but without
                                // the log line.
                                RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                onScrollListener =
                                        new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                            }

                                            @Override
                                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                                             int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // Requests the next page when the list is idle at
                                                // the bottom and endReport is false.
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                                        !recyclerView.canScrollVertically(1) && !MainActivity.endReport) {
                                                    // Advanced before the request, so it continues from
                                                    // wherever the shared counter stands.
                                                    getPageReport += 1;
                                                    MainActivity.getHttpsByte.getTestReport(1, MainActivity.accountLogin.getData().getId(), getPageReport, MainActivity.handler, activity);
                                                }
                                            }
                                        };

                                // One load-more listener at a time: those of earlier binds and of the other tab go first.
                                detachLoadMore(recyclerView);
                                // Recorded before being attached, so later detaches find it.
                                scrollListeners.add(onScrollListener);
                                recyclerView.addOnScrollListener(onScrollListener);

                            }
                        } else {
                            // Data null: empty layout.
                            holder.linearLayout.removeAllViews();
                            LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_empty,
                                    holder.linearLayout,
                                    true);
                        }
                    } else {
                        // No report object: empty layout.
                        holder.linearLayout.removeAllViews();
                        LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                R.layout.activity_main_content_empty,
                                holder.linearLayout,
                                true);
                    }
                } else if (2 == pageNumber) {
                    // Orders rebuild. Each branch clears the container before adding, with the
                    // clear for the non-empty case inside that branch.
                    if (MainActivity.orderLIst != null) {
                        if (MainActivity.orderLIst.getData() != null) {
                            if (MainActivity.orderLIst.getData().size() == 0) {
                                holder.linearLayout.removeAllViews();
                                LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                        R.layout.activity_main_content_order_empty,
                                        holder.linearLayout,
                                        true);

                            } else {
                                // Cleared here and not before the null checks, so the empty-state
                                // branches do their own clearing.
                                holder.linearLayout.removeAllViews();
                                // One row per order, from the current MainActivity.orderLIst.
                                int length = MainActivity.orderLIst.getData().size();
                                for (int i = 0; i < length; i++) {
                                    View view3 = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_content_order, holder.linearLayout, false);

                                    TextView one = view3.findViewById(R.id.textView21);
                                    TextView two = view3.findViewById(R.id.textView20);
                                    TextView three = view3.findViewById(R.id.textView19);
                                    ImageView img = view3.findViewById(R.id.imageView10);
                                    TextView title = view3.findViewById(R.id.textView9);
                                    TextView studentName = view3.findViewById(R.id.textView10);
                                    TextView time = view3.findViewById(R.id.textView11);
                                    TextView teacher = view3.findViewById(R.id.textView18);
                                    TextView school = view3.findViewById(R.id.textView12);
                                    ImageView iType = view3.findViewById(R.id.imageView44);
                                    TextView money = view3.findViewById(R.id.textView38);

                                    TextView type = view3.findViewById(R.id.textView99);

                                    // The student's avatar, with mainreport0 as the fallback.
                                    Glide.with(img.getContext())
                                            .load(MainActivity.orderLIst.getData().get(i).getStudentNickImg())
                                            .placeholder(R.drawable.mainreport0)
                                            .error(R.drawable.mainreport0)
                                            .into(img);

                                    title.setText(MainActivity.orderLIst.getData().get(i).getTitle());
                                    String nameget = MainActivity.orderLIst.getData().get(i).getStudentName();
                                    if (TextUtils.isEmpty(nameget)) nameget = "匿名学员";
                                    studentName.setText("姓名: " + nameget);
                                    time.setText("时间: " + MainActivity.orderLIst.getData().get(i).getCreateTime());
                                    school.setText("学校: " + MainActivity.orderLIst.getData().get(i).getSchool());
                                    // The raw moneyon string is shown as the price.
                                    money.setText(MainActivity.orderLIst.getData().get(i).getMoneyon());

                                    // Type text and icon by heizi. The statusz check below then
                                    // sets the icon again.
                                    if ("小学".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("小学");
                                        iType.setImageResource(R.drawable.mainreport10);
                                    } else if ("初高中".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("初高中");
                                        iType.setImageResource(R.drawable.mainreport10);
                                    } else if ("附中".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("附中");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    } else if ("中考".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("中考");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    } else if ("高考".equals(MainActivity.orderLIst.getData().get(i).getHeizi())) {
                                        type.setText("高考");
                                        iType.setImageResource(R.drawable.mainreport13);
                                    }

                                    // A missing teacher shows "暂无教师".
                                    if (!TextUtils.isEmpty(MainActivity.orderLIst.getData().get(i).getTeacher())) {
                                        teacher.setText("教师: " + MainActivity.orderLIst.getData().get(i).getTeacher());

                                    } else {
                                        teacher.setText("教师: 暂无教师");
                                    }
                                    // statusz "1" gives mainreport9, and anything else gives
                                    // mainreport10.
                                    if ("1".equals(
                                            MainActivity.orderLIst.getData().get(i).getStatusz())
                                    ) {
                                        iType.setImageResource(R.drawable.mainreport9);
                                    } else {
                                        iType.setImageResource(R.drawable.mainreport10);
                                    }


                                    // Unpaid: the pay button, or the waiting label when payuser is
                                    // "2".
                                    if ("0".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {

                                        if ("1".equals(MainActivity.orderLIst.getData().get(i).getPayuser())) {
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            three.setTextColor(activity.getColor(R.color.gray_300));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround));
                                            three.setText("去支付");

                                            int finalI = i;
                                            // Same points calculation as the first build. For
                                            // integralcom "100" and moneyon "20", maxs is 50 and
                                            // 50 × 20 / 100 = 10.0, so the pre-pay request is
                                            // sent.
                                            three.setOnClickListener(view1 -> {
                                                int maxs = 50;
                                                // Caps the points value at 50. A non-integer
                                                // integralcom throws.
                                                if (maxs >= Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom())) {
                                                    maxs = Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom());
                                                }
                                                float scious = maxs * Float.parseFloat(MainActivity.orderLIst.getData().get(finalI).getMoneyon()) / 100f;
                                                // Under 0.01 the choose-pay screen opens with zero
                                                // points.
                                                if (0.01f > scious) {
                                                    Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                                                    intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(finalI).getOrder_num());
                                                    intent.putExtra("orderName", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                                    intent.putExtra("payMoney", MainActivity.orderLIst.getData().get(finalI).getMoneyon());
                                                    intent.putExtra("jifen", "0");
                                                    activity.startActivity(intent);
                                                } else {
                                                    // The pre-pay request with the user id, the
                                                    // BigDecimal amount and the row index.
                                                    MainActivity.getHttpsByte.getRewardPrePay(MainActivity.accountLogin.getData().getId(), new BigDecimal(MainActivity.orderLIst.getData().get(finalI).getMoneyon()),
                                                            finalI, MainActivity.handler, activity);
                                                }

                                            });

                                        } else if ("2".equals(MainActivity.orderLIst.getData().get(i).getPayuser())) {
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            // Waiting label, with no click handler.
                                            three.setText("等待支付");
                                            three.setTextColor(three.getContext().getColor(R.color.gray));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                        } else {
                                            // Any other payuser: the same pay button as payuser
                                            // "1".
                                            one.setVisibility(View.INVISIBLE);
                                            two.setVisibility(View.INVISIBLE);
                                            three.setVisibility(View.VISIBLE);
                                            three.setTextColor(activity.getColor(R.color.gray_300));
                                            three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround));
                                            three.setText("去支付");

                                            int finalI = i;
                                            // Same calculation and branches as the payuser "1"
                                            // button above.
                                            three.setOnClickListener(view1 -> {
                                                int maxs = 50;
                                                if (maxs >= Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom())) {
                                                    maxs = Integer.parseInt(MainActivity.orderLIst.getData().get(finalI).getIntegralcom());
                                                }
                                                float scious = maxs * Float.parseFloat(MainActivity.orderLIst.getData().get(finalI).getMoneyon()) / 100f;
                                                if (0.01f > scious) {
                                                    Intent intent = new Intent(activity, DialogChoosePayActivity.class);
                                                    intent.putExtra("orderNum", MainActivity.orderLIst.getData().get(finalI).getOrder_num());
                                                    intent.putExtra("orderName", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                                    intent.putExtra("payMoney", MainActivity.orderLIst.getData().get(finalI).getMoneyon());
                                                    intent.putExtra("jifen", "0");
                                                    activity.startActivity(intent);
                                                } else {
                                                    MainActivity.getHttpsByte.getRewardPrePay(MainActivity.accountLogin.getData().getId(), new BigDecimal(MainActivity.orderLIst.getData().get(finalI).getMoneyon()),
                                                            finalI, MainActivity.handler, activity);
                                                }
                                            });
                                        }

                                    } else if ("1".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "1": paid and under evaluation, with nothing
                                        // clickable.
                                        one.setVisibility(View.INVISIBLE);
                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("评测进行中");
                                        two.setTextColor(two.getContext().getColor(R.color.gray));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                    } else if ("2".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "2": all three labels visible, with the report
                                        // and the exam list clickable.
                                        one.setVisibility(View.VISIBLE);

                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("查看报告");
                                        two.setTextColor(activity.getColor(R.color.gray_300));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround));

                                        int finalI = i;
                                        // Report detail with the order's id, statusz, index and
                                        // title.
                                        two.setOnClickListener(view1 -> {
                                            Intent intent = new Intent(view1.getContext(), UserTestReportDetailActivity.class);
                                            intent.putExtra("id", MainActivity.orderLIst.getData().get(finalI).getId());
                                            intent.putExtra("statusz", MainActivity.orderLIst.getData().get(finalI).getStatusz());
                                            intent.putExtra("position", String.valueOf(finalI));
                                            intent.putExtra("name", MainActivity.orderLIst.getData().get(finalI).getTitle());
                                            view1.getContext().startActivity(intent);
                                        });

                                        // Fills ExamTestListActivity's static fields, then starts
                                        // it.
                                        one.setOnClickListener(view1 -> {
                                            ExamTestListActivity.selectable = false;
                                            ExamTestListActivity.studentId = MainActivity.orderLIst.getData().get(finalI).getC_student_id();
                                            ExamTestListActivity.schoolId = MainActivity.orderLIst.getData().get(finalI).getSchool_id();
                                            String name = MainActivity.orderLIst.getData().get(finalI).getStudentName();
                                            if (TextUtils.isEmpty(name)) name = "匿名学员";
                                            ExamTestListActivity.studentName = name;
                                            Intent intent = new Intent(view1.getContext(), ExamTestListActivity.class);
                                            view1.getContext().startActivity(intent);
                                        });
                                    } else if ("3".equals(MainActivity.orderLIst.getData().get(i).getStatus())) {
                                        // Status "3": paid, with expert evaluation in progress.
                                        one.setVisibility(View.INVISIBLE);
                                        two.setVisibility(View.VISIBLE);
                                        three.setVisibility(View.VISIBLE);

                                        three.setText("已支付");
                                        three.setTextColor(three.getContext().getColor(R.color.gray));
                                        three.setBackgroundDrawable(three.getContext().getResources().getDrawable(R.drawable.semiround_light));

                                        two.setText("专家评测进行中");
                                        two.setTextColor(two.getContext().getColor(R.color.gray));
                                        two.setBackgroundDrawable(two.getContext().getResources().getDrawable(R.drawable.semiround_light));
                                    }
                                    // The configured row is added to the cleared container.
                                    holder.linearLayout.addView(view3);
                                }

                                // Order load-more listener, the same as in the first build.
                                RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                                onScrollListener =
                                        new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                            }

                                            @Override
                                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView
                                                    , int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // Idle, at the bottom, and endOrder false.
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                                        !recyclerView.canScrollVertically(1) && !MainActivity.endOrder) {
                                                    // Advanced before the request, so the next page
                                                    // number is always one past the last one asked for.
                                                    getPageOrder += 1;
                                                    Log.d("Constraints", "getPage: " + getPageOrder);

                                                    // The reply arrives through MainActivity.handler and
                                                    // needs accountLogin to be set.
                                                    MainActivity.getHttpsByte.getOrderList(MainActivity.accountLogin.getData().getId(), getPageOrder, MainActivity.handler, activity);


                                                }
                                            }
                                        };
                                // One load-more listener at a time: those of earlier binds and of the other tab go first.
                                detachLoadMore(recyclerView);
                                // Recorded, then attached.
                                scrollListeners.add(onScrollListener);
                                recyclerView.addOnScrollListener(onScrollListener);
                            }
                        } else {
                            // Data null: order empty layout.
                            holder.linearLayout.removeAllViews();
                            LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                    R.layout.activity_main_content_order_empty,
                                    holder.linearLayout,
                                    true);
                        }
                    } else {
                        // No order object: order empty layout.
                        holder.linearLayout.removeAllViews();
                        LayoutInflater.from(holder.linearLayout.getContext()).inflate(
                                R.layout.activity_main_content_order_empty,
                                holder.linearLayout,
                                true);
                    }
                } else if (3 == pageNumber) {
                    // Archives rebuild. With null data the old content stays, because the
                    // container is cleared only further down.
                    if (MainActivity.archives != null && MainActivity.archives.getData() != null) {
                        View view = LayoutInflater.from(holder.linearLayout.getContext()).inflate(R.layout.activity_main_num3_content, holder.linearLayout, false);
                        ImageView imgJia = view.findViewById(R.id.imageView52);

                        imgJia.setOnClickListener(v -> {

                        });
                        // Cards go into the nested archive list, as in the first build.
                        LinearLayout linearArc = view.findViewById(R.id.linearLayoutArchive);
                        // 排列
                        int size = MainActivity.archives.getData().size();

                        // One card per archive, in list order.
                        for (int i = 0; i < size; i++) {
                            View view1 = LayoutInflater.from(linearArc.getContext()).inflate(R.layout.activity_main_num3_content_add, linearArc, false);
                            ImageView img = view1.findViewById(R.id.imageView53);
                            TextView certificate_name = view1.findViewById(R.id.textView106);
                            TextView stuName = view1.findViewById(R.id.textView107);
                            TextView number = view1.findViewById(R.id.textView108);
                            TextView time = view1.findViewById(R.id.textView109);
                            ImageView del = view1.findViewById(R.id.imageView54);
                            ConstraintLayout archiveConstraint = view1.findViewById(R.id.archiveConstraint);
                            // Index copy for the two click handlers.
                            int finalI = i;
                            // Opens the archive detail screen with the index as a String.
                            archiveConstraint.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), MainArchiveDetaiActivity.class);
                                intent.putExtra("position", String.valueOf(finalI));
                                view2.getContext().startActivity(intent);
                            });
                            // Opens the delete confirmation with the archive id.
                            del.setOnClickListener(view2 -> {
                                Intent intent = new Intent(view2.getContext(), MainArchivesDelConfirmActivity.class);
                                intent.putExtra("id", MainActivity.archives.getData().get(finalI).getId());
                                view2.getContext().startActivity(intent);
                            });

                            certificate_name.setText(MainActivity.archives.getData().get(i).getCertificate_name());
                            String stuname = MainActivity.archives.getData().get(i).getName();
                            // A null or empty name is shown as "暂无学员".
                            if (TextUtils.isEmpty(stuname)) stuname = "暂无学员";
                            stuName.setText("姓名: " + (stuname));
                            number.setText("证书编号: " + (MainActivity.archives.getData().get(i).getCertificate_number()));
                            // add_time in seconds is turned into milliseconds for the date label,
                            // and a non-numeric value throws.
                            time.setText("添加时间: " + new SimpleDateFormat("yyyy-MM-dd")
                                    .format(Long.parseLong(MainActivity.archives.getData().get(i).getAdd_time()) * 1000L));

                            linearArc.addView(view1);
                        }

                        // As on the other tabs, the rebuilt page replaces the old content.
                        holder.linearLayout.removeAllViews();
                        // The archive page replaces the cleared content.
                        holder.linearLayout.addView(view);
                        RecyclerView recyclerView = activity.findViewById(R.id.mainRecyclerView);
                        // No load-more on this tab.
                        detachLoadMore(recyclerView);

                    }
                }
            }

        }
    }


    /**
     * Always two rows: the header at position 0 and the tab content at position 1.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Gives the binder direct access to the row's container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // R.id.linearlayout is looked up inside empty_linearlayout. Without it, every bind
            // would throw NullPointerException.
            linearLayout = itemView.findViewById(R.id.linearlayout);
        }
    }

    // 根据手机的分辨率从 dp 的单位 转成为 px
    public int dip2px(Context context, float dpValue) {
        // Density is the dp-to-pixel factor. Adding 0.5 before truncating rounds to the nearest
        // pixel: at density 2.75, 20dp gives 20 × 2.75 + 0.5 = 55.5, which becomes 55px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    // 根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public int px2dip(Context context, float pxValue) {
        // The inverse of dip2px, rounded the same way: 55px at density 2.75 gives 20 + 0.5, which
        // becomes 20dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Shows only the indicator for the current pageNumber and hides the others with INVISIBLE, so
     * the header layout does not shift. A value outside 0 to 3 changes nothing.
     */
    public void setImgChange(ImageView childIndicator, ImageView reportIndicator, ImageView orderIndicator, ImageView archivesIndicator) {
        if (pageNumber == 0) {
            childIndicator.setVisibility(View.VISIBLE);
            reportIndicator.setVisibility(View.INVISIBLE);
            orderIndicator.setVisibility(View.INVISIBLE);
            archivesIndicator.setVisibility(View.INVISIBLE);
        } else if (1 == pageNumber) {
            childIndicator.setVisibility(View.INVISIBLE);
            reportIndicator.setVisibility(View.VISIBLE);
            orderIndicator.setVisibility(View.INVISIBLE);
            archivesIndicator.setVisibility(View.INVISIBLE);
        } else if (2 == pageNumber) {
            childIndicator.setVisibility(View.INVISIBLE);
            reportIndicator.setVisibility(View.INVISIBLE);
            orderIndicator.setVisibility(View.VISIBLE);
            archivesIndicator.setVisibility(View.INVISIBLE);
        } else if (3 == pageNumber) {
            childIndicator.setVisibility(View.INVISIBLE);
            reportIndicator.setVisibility(View.INVISIBLE);
            orderIndicator.setVisibility(View.INVISIBLE);
            archivesIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the icon for the weather text in MainActivity.weatherType. Calling equals on the
     * literal keeps a null weatherType from throwing, and a null or unmatched value leaves the
     * image as the layout sets it.
     */
    public void setImgWeather(ImageView im) {
        if ("多云".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w01);
        } else if ("阴".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w02);
        } else if ("小雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w03);
        } else if ("晴".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w13);
        } else if ("暴雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w04);
        } else if ("暴雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w05);
        } else if ("冰雹".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w06);
        } else if ("大暴雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w07);
        } else if ("大雾".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w08);
        } else if ("大雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w09);
        } else if ("大雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w10);
        } else if ("雷阵雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w11);
        } else if ("霾".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w12);
        } else if ("特大暴雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w14);
        } else if ("雾".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w15);
        } else if ("小雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w16);
        } else if ("雨夹雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w17);
        } else if ("阵雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w18);
        } else if ("阵雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w19);
        } else if ("中雪".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w20);
        } else if ("中雨".equals(MainActivity.weatherType)) {
            im.setImageResource(R.drawable.w21);
        }
    }
}
