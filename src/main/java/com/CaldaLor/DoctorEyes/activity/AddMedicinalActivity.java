/*
 * Lets the user build a herbal prescription as an editable grid of selected medicines. The
 * selected list always ends with one empty placeholder item, the entry row, and each step that
 * rebuilds the list removes it and adds it back. Typing in the entry row triggers a pinyin search
 * whose medicine and template hits appear in a horizontal strip. Picking a single medicine appends
 * it, and picking a template merges its items and remembers its id, name, price and default usage
 * map. Saving runs a stock check and then a usage check, shows any warnings, and returns the list
 * as JSON through the launching intent.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalHorizontalAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalSelectedAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.TplItem;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.ZYinitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.WeiGuiTipView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AddMedicinalActivity extends NewBaseActivity {
	/**
	 * Request code for the recipe list screen, matched again in onActivityResult.
	 */
	public static final int SELECT_EXAM = 410;
	@BindView(R.id.rl_already_sel)
	RecyclerView rlAlreadySel;
	/**
	 * Medicines shown in the selection grid; the last element is always the blank entry
	 * placeholder, which is why so many steps remove index size-1 first.
	 */
	private List<MedicinalItem> select_medicinalList = new ArrayList<>();

	private MedicinalSelectedAdapter mAlreadySelAdapter;

	@BindView(R.id.rl_list)
	RecyclerView rlHorizontalList;
	private MedicinalHorizontalAdapter mHorizontalAdapter;
	private List<MedicinalItem> medicinalList = new ArrayList<>();
	/**
	 * Special usage names loaded by zy_edit_init; the same list instance is handed to the
	 * selection adapter, so filling it later changes what the adapter holds.
	 */
	private List<String> tsyf_list = new ArrayList<>();


	@BindView(R.id.lay_list)
	LinearLayout layList;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	private String sign;
	private String phar_tenant_id;
	private String p_tenant_id;
	private WeiGuiTipBean weiGuiTipBean;
	/**
	 * Default usage settings copied from the last chosen template (frequency, usage, dosage,
	 * advice, decoction values, total quantity, service fee), returned as "map_info" when not
	 * null.
	 */
	private HashMap map;
	private String mb_id;
	private String mb_name;
	private String mb_price;
	private String check_in_id;
	private String pre_qty;

	/**
	 * True when the current template carries a positive total price; such a template may not be
	 * combined with another template.
	 */
	private boolean haveXDFPrice = false;

	/**
	 * Reorders selected medicines by drag; long press is disabled, so dragging starts only when
	 * the adapter, which receives this helper, asks for it.
	 */
	ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// The selection grid uses a GridLayoutManager, so here items can move in all four
			// directions; swiping is not enabled in either case.
			if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
				return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP
						| ItemTouchHelper.DOWN, 0);
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);

		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			int fromPosition = viewHolder.getAdapterPosition();//拖动的position
			int toPosition = target.getAdapterPosition();//拖到的position
			// Dropping onto the last position (the placeholder) reports success without moving
			// anything, so the entry row stays at the end.
			if (toPosition == select_medicinalList.size() - 1) {
				return true;
			}
			// Shifts by adjacent swaps so the other items keep their order; moving from 0 to 3
			// swaps (0,1), (1,2), (2,3), putting the dragged item at 3 and moving the three items
			// that were after it up by one.
			if (fromPosition < toPosition) {
				for (int i = fromPosition; i < toPosition; i++) {
					Collections.swap(select_medicinalList, i, i + 1);
				}
			} else {
				for (int i = fromPosition; i > toPosition; i--) {
					Collections.swap(select_medicinalList, i, i - 1);
				}
			}
			mAlreadySelAdapter.notifyItemMoved(fromPosition, toPosition);
			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

		}

		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			super.onSelectedChanged(viewHolder, actionState);
			if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				//通知itemView 状态发生改变
				viewHolder.itemView.setBackgroundColor(Color.LTGRAY);  //设置选中时的背景颜色
			}
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			//通知itemView 恢复到默认状态
			viewHolder.itemView.setBackgroundColor(0);//恢复当前背景颜色

			// A full refresh after the drop rebinds every row, so the adapter shows the reordered
			// list.
			mAlreadySelAdapter.notifyDataSetChanged();

		}
	});

	public static Intent createIntent(Context context, long listId) {
		return new Intent(context, AddMedicinalActivity.class).putExtra("INTENT_ID", listId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_medicinal_activity);
		ButterKnife.bind(this);

		initView();
		initData();
		initEvent();

		// Adds a bottom margin equal to the keyboard height so the list area stays above the
		// keyboard, and hides the suggestion strip and removes the margin when the keyboard
		// closes.
		SoftKeyBoardListener.setListener(AddMedicinalActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				//软键盘弹起
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
				lp.bottomMargin = height;
				layList.setLayoutParams(lp);
			}

			@Override
			public void keyBoardHide(int height) {
				//软键盘关闭
				rlHorizontalList.setVisibility(View.GONE);
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
				lp.bottomMargin = 0;
				layList.setLayoutParams(lp);
			}
		});
	}

	@Override
	public void initView() {
		// The adapter gets the shared selection list, the drag helper and the special usage list,
		// and calls back through the listeners set below.
		mAlreadySelAdapter = new MedicinalSelectedAdapter(this, mItemHelper, select_medicinalList, tsyf_list);
		GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
		rlAlreadySel.setLayoutManager(mLayoutManager);
		rlAlreadySel.setAdapter(mAlreadySelAdapter);
		mItemHelper.attachToRecyclerView(rlAlreadySel);

		mHorizontalAdapter = new MedicinalHorizontalAdapter(mContext, medicinalList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rlHorizontalList.setLayoutManager(layoutManager);
		rlHorizontalList.setAdapter(mHorizontalAdapter);

		// Each pinyin change in the entry row starts a new search.
		mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedAdapter.OnPyChangeListener() {
			@Override
			public void OnPyChangeListener(String py) {
				loadMedicinal(py);
			}
		});

		//经方
		mAlreadySelAdapter.setOnExamListClickListener(new MedicinalSelectedAdapter.OnExamListClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(mContext, RecipeListActivity.class);
				// When a template is already chosen, the recipe list is asked to offer only "JD"
				// entries; the current template id and price flag are passed either way.
				if (!TextUtils.isEmpty(mb_id)) {
					intent.putExtra("onlyJD", true);
				}
				intent.putExtra("mb_id", mb_id);
				intent.putExtra("haveXDFPrice", haveXDFPrice);
				AddMedicinalActivity.this.startActivityForResult(intent, SELECT_EXAM);
			}
		});

		//删除处理
		mAlreadySelAdapter.setOnDelListClickListener(new MedicinalSelectedAdapter.OnDelListClickListener() {
			@Override
			public void onClick() {
				// When the list is down to a single entry, the template id, name, usage map and
				// price are cleared, with the price set to "0" so isDayu0 yields false.
				if (select_medicinalList.size() == 1) {
					mb_id = null;
					mb_name = null;
					map = null;
					mb_price = "0";
					haveXDFPrice = false;
				}
			}
		});

		//下一个可点击
		mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedAdapter.OnCourseEnterListener() {
			@Override
			public void OnCourseEnterListener(int position) {
				// Moves the delete marker to the next row; for the last real medicine the next row
				// is the placeholder, so position+1 exists.
				for (int i = 0; i < select_medicinalList.size(); i++) {
					select_medicinalList.get(i).show_del = false;
				}
				select_medicinalList.get(position + 1).show_del = true;
				mAlreadySelAdapter.notifyDataSetChanged();
			}
		});

		//长串列表
		mHorizontalAdapter.setOnItemClickListener(new MedicinalHorizontalAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(MedicinalItem item) {
				// Suggestions with a null mb_name are single medicines; all others are templates
				// whose medicines come in mx_arr.
				if (item.mb_name == null) {

					//单剂-检查
					boolean isSelected = false;
					// A medicine already in the list by name is ignored; null names, such as the
					// placeholder, are skipped in the comparison.
					for (int i = 0; i < select_medicinalList.size(); i++) {
						if (select_medicinalList.get(i).med_name != null) {
							if (item.med_name.equals(select_medicinalList.get(i).med_name)) {
								isSelected = true;
							}
						}
					}
					if (!isSelected) {
						// The suggestion strip is emptied, the placeholder is swapped for the new
						// medicine, which alone gets the delete marker, and then a fresh
						// placeholder is appended.
						medicinalList.clear();
						mHorizontalAdapter.notifyDataSetChanged();

						//单剂
						select_medicinalList.remove(select_medicinalList.size() - 1);

						for (int i = 0; i < select_medicinalList.size(); i++) {
							select_medicinalList.get(i).show_del = false;
						}
						item.show_del = true;

						select_medicinalList.add(item);
						select_medicinalList.add(new MedicinalItem());
						mAlreadySelAdapter.notifyDataSetChanged();
						rlHorizontalList.setVisibility(View.GONE);
					}

				} else {

					try {
						// A template with an empty item list only closes the strip; a null list
						// passes this test.
						if (item.mx_arr != null && item.mx_arr.size() == 0) {
							rlHorizontalList.setVisibility(View.GONE);
							return;
						}
						//处方判断
						if (!TextUtils.isEmpty(mb_id) && "方剂".equals(item.mb_type) && mb_id.equals(item.id)) {
							ToastUtil.show("处方不能重复添加");
							return;
						}

						if ("方剂".equals(item.mb_type) && haveXDFPrice) {
							ToastUtil.show("已设置总金额的协定方不支持与其他协定方同在一个处方");
							return;
						}

						if ("方剂".equals(item.mb_type) && !haveXDFPrice) {
							if (!TextUtils.isEmpty(mb_id) && isDayu0(item.price)) {
								ToastUtil.show("已设置总金额的协定方不支持与其他协定方同在一个处方");
								return;
							}
						}

						//存入mb信息_usage\qty_usage\advice\need_decoction\decoction_val1\decoction_val2\total_qty\
						map = new HashMap<>();

						// The new template's defaults replace the stored usage map, even when its
						// medicines turn out to duplicate existing ones.
						map.put("frequency", item.frequency);

						map.put("usage", item.usage_cf);
						map.put("qty_usage", item.qty_usage);
						map.put("advice", item.advice);

						map.put("need_decoction", item.need_decoction);
						map.put("decoction_val1", item.decoction_val1);
						map.put("decoction_val2", item.decoction_val2);

						map.put("total_qty", item.total_qty);
						map.put("mb_service_fee", item.mb_service_fee);

						// The template medicines go in before the new placeholder; then, for each
						// name found again later in the list, the earlier entry is removed and i
						// steps back, so the later copy wins, e.g. [A, B, A', placeholder] becomes
						// [B, A', placeholder].
						select_medicinalList.remove(select_medicinalList.size() - 1);
						select_medicinalList.addAll(item.mx_arr);
						select_medicinalList.add(new MedicinalItem());

						//去掉重复
						for (int i = 0; i < select_medicinalList.size(); i++) {
							for (int j = i + 1; j < select_medicinalList.size(); j++) {
								if (select_medicinalList.get(i).med_name != null
										&& select_medicinalList.get(i).med_name
										.equals(select_medicinalList.get(j).med_name)) {
									select_medicinalList.remove(i);
									i--;
									break;
								}
							}
						}

						//方剂只能有一个处方
						if (!"经方".equals(item.mb_type)) {
							// Any type except "经方" becomes the prescription's template; the stored
							// price is replaced only when the new one is positive, while
							// haveXDFPrice is always reset.
							mb_id = item.id;
							mb_name = item.mb_name;

							haveXDFPrice = isDayu0(item.price);
							if (haveXDFPrice) {
								mb_price = item.price;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					mAlreadySelAdapter.notifyDataSetChanged();
					// After a template is picked the strip closes and the list is sent to the
					// stock check with isSubmit false, so it is refreshed but not saved.
					rlHorizontalList.setVisibility(View.GONE);
					//点处方请求库存
					check_med_call_pres(false);
				}
			}
		});
	}

	/**
	 * 根据拼音获取药品信息
	 */
	private void loadMedicinal(String py) {
		// Empty input or one character clears the suggestions without a request; "g" clears, "gc"
		// searches.
		if (TextUtils.isEmpty(py)) {
			medicinalList.clear();
			mHorizontalAdapter.notifyDataSetChanged();
			return;
		}
		if (py != null && py.length() < 2) {
			medicinalList.clear();
			mHorizontalAdapter.notifyDataSetChanged();
			return;
		}
		// Two requests run one after the other: medicines matching the pinyin, then templates
		// matching it; the template request starts only after a successful medicine response.
		NetTool.getApi().getMedByPy(DemoApplication.getInstance().loginUser.tenant_id
				, phar_tenant_id, py, sign, p_tenant_id)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
					@Override
					public void onData(BaseResp<List<MedicinalItem>> response) {
						if ("success".equals(response.status)
								&& "200".equals(response.encode)
								&& null != response.data) {

							//先显示药品的长串数据，完成后再请求处方接口
							List<MedicinalItem> pre_msgList = new ArrayList<>();
							// The medicine hits are kept in a local copy so that the second
							// response can rebuild the strip as medicines first, then templates.
							pre_msgList.addAll(response.data);

							medicinalList.clear();
							medicinalList.addAll(response.data);
							mHorizontalAdapter.notifyDataSetChanged();
							rlHorizontalList.setVisibility(View.VISIBLE);

							// 根据模板或处方名拼音获取模板
							NetTool.getApi().getMbByPy(DemoApplication.getInstance().loginUser.tenant_id
									, phar_tenant_id, py, DemoApplication.getInstance().loginUser.doctor_id)
									.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
									.subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
										@Override
										public void onData(BaseResp<List<MedicinalItem>> response) {
											if ("success".equals(response.status)
													&& "200".equals(response.encode)
													&& null != response.data) {
												// Replacing rather than appending keeps repeated
												// responses from piling up duplicates in the strip.
												medicinalList.clear();
												medicinalList.addAll(pre_msgList);
												medicinalList.addAll(response.data);
												mHorizontalAdapter.notifyDataSetChanged();
											}
										}

										@Override
										public void onError(Throwable e) {
											super.onError(e);
										}
									});
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	public void initData() {
		// Incoming prescription state; the price flag comes from whether the passed mb_price
		// parses to a positive number.
		mb_id = getIntent().getStringExtra("mb_id");
		mb_name = getIntent().getStringExtra("mb_name");
		sign = getIntent().getStringExtra("sign");
		phar_tenant_id = getIntent().getStringExtra("phar_tenant_id");
		check_in_id = getIntent().getStringExtra("check_in_id");
		pre_qty = getIntent().getStringExtra("pre_qty");
		p_tenant_id = getIntent().getStringExtra("p_tenant_id");
		mb_price = getIntent().getStringExtra("mb_price");
		haveXDFPrice = isDayu0(mb_price);

		if (getIntent().hasExtra("MEDICINAL")) {
			// The "MEDICINAL" extra is parsed from JSON, the same format confirm_ok writes back,
			// so a saved list can be edited again.
			select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
		}
		// Sets up the placeholder invariant that the rest of the screen relies on.
		select_medicinalList.add(new MedicinalItem());
		mAlreadySelAdapter.notifyDataSetChanged();

		//读取默认字段
		zy_edit_init();
	}

	/**
	 * Returns true only for a number greater than zero; "12.5" gives true, while "0", "-1",
	 * non-numeric text and null all give false, with parse errors caught here.
	 */
	private boolean isDayu0(String mb_price2) {
		try {
			if (Double.parseDouble(mb_price2) > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initEvent() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The recipe list returns the chosen TplItem under "ITEM"; its contents are then fetched
		// from the server.
		if (requestCode == SELECT_EXAM && resultCode == Activity.RESULT_OK) {
			item = (TplItem) intent.getSerializableExtra("ITEM");
			getTplDetail(item);
		}
	}

	private TplItem item;

	/**
	 * 获取模板内容
	 */
	private void getTplDetail(TplItem item) {
		showProgressDialog("加载中...");
		NetTool.getApi().getTplDetail(check_in_id, item.id, phar_tenant_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
					@Override
					public void onData(BaseResp<List<MedicinalItem>> response) {
						dismissProgressDialog();
						if ("success".equals(response.status)
								&& "200".equals(response.encode)
								&& null != response.data) {
							// For each returned medicine, any selected entry with the same name is
							// removed first, so the template's version replaces it; entries with
							// an empty name, including the placeholder, are kept.
							if (response.data.size() > 0) {
								for (int i = 0; i < response.data.size(); i++) {
									Iterator<MedicinalItem> st = select_medicinalList.iterator();
									while (st.hasNext()) {
										MedicinalItem str = st.next();
										if (null != str && !TextUtils.isEmpty(str.med_name)) {
											if (null!= response.data.get(i) && response.data.get(i).med_name.equals(str.med_name) ) {
												st.remove();
											}
										}
									}
									response.data.get(i).show_del = false;
									// Only the last returned item supplies the default usage map.
									if (i == response.data.size() - 1) {
										map = new HashMap<>();
										map.put("frequency", response.data.get(i).frequency);

										map.put("usage", response.data.get(i).usage_cf);
										map.put("qty_usage", response.data.get(i).qty_usage);
										map.put("advice", response.data.get(i).advice);

										map.put("need_decoction", response.data.get(i).need_decoction);
										map.put("decoction_val1", response.data.get(i).decoction_val1);
										map.put("decoction_val2", response.data.get(i).decoction_val2);

										map.put("total_qty", response.data.get(i).total_qty);
										map.put("mb_service_fee", response.data.get(i).mb_service_fee);
									}
								}

								// Removes the placeholder, appends the template items with their
								// delete markers off, and adds a new placeholder.
								select_medicinalList.remove(select_medicinalList.size() - 1);
								select_medicinalList.addAll(response.data);
								select_medicinalList.add(new MedicinalItem());
								mAlreadySelAdapter.notifyDataSetChanged();

								//方剂只能有一个处方
								if (!"2".equals(item.mb_type)) {
									// A template of type "2" adds its medicines without becoming
									// the prescription's template and without changing the price
									// state.
									mb_id = item.id;
									mb_name = item.mb_name;
								}

								//经方
								try {
									if (!"2".equals(item.mb_type)) {
										haveXDFPrice = isDayu0(item.price);
										if (haveXDFPrice) {
											mb_price = item.price;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (!TextUtils.isEmpty(response.msg)) {
								ToastUtil.show(response.msg);
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
					}
				});
	}

	@OnClick({R.id.tv_ok, R.id.tv_clear})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_ok:
				//用call_pres接口检查并处理使用单位、编码等
				check_med_call_pres(true);
				break;

			case R.id.tv_clear:
				select_medicinalList.clear();
				select_medicinalList.add(new MedicinalItem());
				mAlreadySelAdapter.notifyDataSetChanged();

				mb_id = null;
				mb_name = null;
				map = null;
				mb_price = "0";
				haveXDFPrice = false;
				break;
		}
	}

	private boolean is_checked = false;

	void showTips() {
		// The confirmation checkbox starts unchecked each time the dialog is built, so earlier
		// agreement never carries over.
		is_checked = false;
		WeiGuiTipView guiTipView = new WeiGuiTipView(mContext);
		TextView tvTip1 = (TextView) guiTipView.findViewById(R.id.text_tip1);
		TextView tvTip2 = (TextView) guiTipView.findViewById(R.id.text_tip2);
		TextView tvTip3 = (TextView) guiTipView.findViewById(R.id.text_tip3);
		TextView tvTip4 = (TextView) guiTipView.findViewById(R.id.text_tip4);
		ImageView iv_check = (ImageView) guiTipView.findViewById(R.id.iv_check);
		LinearLayout lay_radio = (LinearLayout) guiTipView.findViewById(R.id.lay_radio);
		TextView bt_confirm = (TextView) guiTipView.findViewById(R.id.bt_confirm);

		if (null != weiGuiTipBean) {
			if (null != weiGuiTipBean.getChao() && weiGuiTipBean.getChao().size() > 0) {
				tvTip1.setVisibility(View.VISIBLE);
				// Each over-limit entry's text is joined with " ，", and every selected medicine
				// whose id matches is flagged with sign_status "是"; the j loop stops before the
				// placeholder.
				String chao = "";
				for (int i = 0; i < weiGuiTipBean.getChao().size(); i++) {
					chao += (weiGuiTipBean.getChao().get(i)).getStr() + " ，";

					for (int j = 0; j < select_medicinalList.size() - 1; j++) {
						if (select_medicinalList.get(j).id.equals(weiGuiTipBean.getChao().get(i).getId() + "")) {
							select_medicinalList.get(j).sign_status = "是";
						}
					}
				}
				// Cuts the last character, the trailing comma; for "A ，B ，" the text becomes "A ，B
				// ".
				chao = chao.length() > 1 ? (String) chao.subSequence(0, chao.length() - 1) : chao;
				tvTip2.setText(Html.fromHtml(chao));
			}

			if (null != weiGuiTipBean.getXfxw() && weiGuiTipBean.getXfxw().size() > 0) {
				tvTip3.setVisibility(View.VISIBLE);
				String xfxw = "";
				for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
					xfxw += "<font color=\"#ff5900\">"
							+ (weiGuiTipBean.getXfxw().get(i)).getHis_help_zy_yd_name()
							+ "</font>与" + "<font color=\"#ff5900\">"
							+ (weiGuiTipBean.getXfxw().get(i)).getConflict_his_help_zy_yd_name()
							+ "</font> ，";

					// A selected medicine is flagged when its his_help_zy_yd_id equals either side
					// of a conflict pair; entries with a null id on either side are skipped.
					for (int j = 0; j < select_medicinalList.size() - 1; j++) {
						if (null != select_medicinalList.get(j).his_help_zy_yd_id
								&& null != weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id()
								&& null != weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id()) {
							if (select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id())
									|| select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
								select_medicinalList.get(j).sign_status = "是";
							}
						}
					}
				}
				xfxw = xfxw.length() > 1 ? (String) xfxw.subSequence(0, xfxw.length() - 1) : xfxw;
				tvTip4.setText(Html.fromHtml(xfxw));
			}
		}
		// Tapping the row toggles the checkbox and switches the confirm button between gray and
		// blue.
		lay_radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_checked) {
					//确认无需修改
					is_checked = false;
					Glide.with(iv_check).load(R.drawable.icon_un_check).into(iv_check);
					bt_confirm.setBackgroundResource(R.drawable.gray_btn_bg);
				} else {
					is_checked = true;
					Glide.with(iv_check).load(R.drawable.icon_checked).into(iv_check);
					bt_confirm.setBackgroundResource(R.drawable.btn_blue_bg);
				}
			}
		});
		guiTipView.showDialog(new WeiGuiTipView.OnClickConfirmListener() {
			@Override
			public void confirm() {
				// Saving is possible only after the user checks that the listed medicines need no
				// change.
				if (is_checked) {
					//保存返回药单体
					guiTipView.dismiss();
					confirm_ok();
				} else {
					ToastUtil.show("请先确认以上药材无需修改");
				}
			}

			@Override
			public void cancel() {
			}
		});
	}

	/**
	 * 检查药品使用频次、服用方法
	 */
	void check_med_fwc() {
		showProgressDialog("加载中");
		// The request gets a copy without the placeholder, so the grid itself keeps its entry row.
		List<MedicinalItem> selectList_temp = new ArrayList<>();
		selectList_temp.addAll(select_medicinalList);
		selectList_temp.remove(selectList_temp.size() - 1);
		NetTool.getApi().check_med_fwc(JsonUtils.x2json(selectList_temp))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
					@Override
					public void onData(BaseResp<WeiGuiTipBean> response) {
						dismissProgressDialog();
						if ("success".equals(response.status)
								&& "200".equals(response.encode)
								&& null != response.data) {
							try {
								weiGuiTipBean = response.data;
								if (weiGuiTipBean != null) {
									// Any over-limit or conflict entry shows the warning dialog;
									// otherwise the list is returned at once.
									if ((weiGuiTipBean.getChao() != null && weiGuiTipBean.getChao().size() > 0)
											|| (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0)) {
										showTips();
									} else {
										confirm_ok();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show("解析数据异常");
							}
						} else {
							ToastUtil.show("获取数据失败");
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
						ToastUtil.show("获取数据失败");
					}
				});
	}

	void confirm_ok() {
		Intent intent = getIntent();
		// The placeholder is dropped before the list is serialized; the launching intent is reused
		// as the result, so its other extras go back as well.
		select_medicinalList.remove(select_medicinalList.size() - 1);
		intent.putExtra("MEDICINAL", JsonUtils.x2json(select_medicinalList));
		if (null != map) {
			intent.putExtra("map_info", map);
		}
		intent.putExtra("mb_id", mb_id);
		intent.putExtra("mb_name", mb_name);
		intent.putExtra("mb_price", mb_price);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 检查药品使用单位、编码
	 */
	void check_med_call_pres(boolean isSubmit) {
		//去掉删除控件
		for (int i = 0; i < select_medicinalList.size(); i++) {
			// Delete markers are cleared before the request because the list may be replaced by
			// the server response.
			select_medicinalList.get(i).show_del = false;
		}
		mAlreadySelAdapter.notifyDataSetChanged();

		showProgressDialog();
		//过滤空值
		List<MedicinalItem> send_medicinalList = new ArrayList<>();
		for (int i = 0; i < select_medicinalList.size(); i++) {
			//验证数据
			if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
				try {
					// Only rows whose qty parses to a positive number and that have a name are
					// sent; "0", "abc" and the placeholder are left out, and parse errors are
					// caught per row.
					if (Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty)) > 0
							&& !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
						send_medicinalList.add(select_medicinalList.get(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.e("send_medicinalList", "send_medicinalList = " + JsonUtils.x2json(send_medicinalList));
		// The server returns the checked list, which replaces the whole selection; rows filtered
		// out above are therefore no longer in it.
		NetTool.getApi().call_pres(DemoApplication.getInstance().loginUser.tenant_id,
				phar_tenant_id, JsonUtils.x2json(send_medicinalList), sign, pre_qty,p_tenant_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
					@Override
					public void onData(BaseResp<List<MedicinalItem>> response) {
						dismissProgressDialog();
						if ("success".equals(response.status)
								&& "200".equals(response.encode)
								&& null != response.data) {
							// The placeholder is added back after the server list; any row with
							// isStock "1" then stops the save with a single-button dialog.
							select_medicinalList.clear();
							select_medicinalList.addAll(response.data);
							select_medicinalList.add(new MedicinalItem());
							boolean isStock = false;
							if (select_medicinalList.size() > 0) {
								for (int i = 0; i < select_medicinalList.size(); i++) {
									if ("1".equals(select_medicinalList.get(i).isStock)) {
										isStock = true;
										break;
									}
								}
							}
							if (isStock) {
								mAlreadySelAdapter.notifyDataSetChanged();
								TwoBtnWhiteTipView tip = new TwoBtnWhiteTipView(mContext);
								TextView bt_cancel = (TextView) tip.findViewById(R.id.bt_cancel);
								bt_cancel.setVisibility(View.GONE);
								tip.showDialog("提示",
										"请修改或删除缺少的药品之后才可以保存",
										null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
											@Override
											public void confirm() {
											}

											@Override
											public void cancel() {
											}
										});
							} else {
								// A save continues to the usage check only when requested; a
								// refresh after picking a template stops here.
								if (isSubmit) {
									//检查药品使用频次、服用方法
									check_med_fwc();
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 读取默认字段
	 */
	void zy_edit_init() {
		// Loads default settings; the response data is turned back into JSON and parsed into
		// ZYinitBean.
		NetTool.getApi().zy_init_param().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> response) {
						if ("success".equals(response.status)
								&& "200".equals(response.encode)
								&& null != response.data) {
							try {
								ZYinitBean bean = new Gson().fromJson(JsonUtils.x2json(response.data), new TypeToken<ZYinitBean>() {
								}.getType());
								if (bean != null) {
									// The special usage names are replaced only when the server
									// sends at least one; otherwise the current list is kept.
									if (null != bean.special_usage && bean.special_usage.size() > 0) {
										tsyf_list.clear();
										for (int i = 0; i < bean.special_usage.size(); i++) {
											tsyf_list.add(bean.special_usage.get(i).dict_name);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}
}
