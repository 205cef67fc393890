/*
 * Shows the logged-in doctor's schedule for the current week as a grid of 24 one-hour rows by
 * seven day columns, and lets the doctor pick future slots and hand them to another doctor.
 * onCreate builds the 24 empty rows, then fetches the week; bindLineDate marks the cells that
 * overlap a schedule, drops empty rows, and fills a view list and a swap list from the same row
 * objects. Tapping lay_hb points time_range at the swap list; tapping cells then selects every
 * cell that shares a schedule record ID. The submit button loads candidate doctors into a dialog
 * with a name filter, and confirming sends save_hb and switches back to the view list. The grid
 * adapter always reads the time_range field, and is_do_hb decides both how cells are drawn and
 * whether taps select anything.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BZAdvanceBean;
import com.CaldaLor.DoctorEyes.model.BZpbListLineBean;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DocSimpleBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.HbDocTipView;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyBenZhouPBDetailActivity extends NewBaseActivity {
    @BindView(R.id.rv_pb)
    RecyclerView rvPb;

    /**
     * Day labels for the seven columns, filled from advanceBean.date entries 0 to 6 in
     * bindLineDate.
     */
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.tv_date3)
    TextView tvDate3;
    @BindView(R.id.tv_date4)
    TextView tvDate4;
    @BindView(R.id.tv_date5)
    TextView tvDate5;
    @BindView(R.id.tv_date6)
    TextView tvDate6;
    @BindView(R.id.tv_date7)
    TextView tvDate7;

    /**
     * Month labels for the same seven columns, filled from the same date entries as the day
     * labels.
     */
    @BindView(R.id.tv_yue1)
    TextView tvYue1;
    @BindView(R.id.tv_yue2)
    TextView tvYue2;
    @BindView(R.id.tv_yue3)
    TextView tvYue3;
    @BindView(R.id.tv_yue4)
    TextView tvYue4;
    @BindView(R.id.tv_yue5)
    TextView tvYue5;
    @BindView(R.id.tv_yue6)
    TextView tvYue6;
    @BindView(R.id.tv_yue7)
    TextView tvYue7;
    /**
     * Tapping this enters swap mode; it is hidden while swap mode is on and shown again by
     * hb_finish.
     */
    @BindView(R.id.lay_hb)
    LinearLayout lay_hb;

    /**
     * Holds the submit button; it is shown only while swap mode is on.
     */
    @BindView(R.id.lay_btn)
    CardView lay_btn;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String  advance = null;
    /**
     * Parsed response of get_this_week_advance. bindLineDate reads its dates, current time and
     * schedule entries.
     */
    private BZAdvanceBean advanceBean = null;

    private MyPbAdapter myPbAdapter = null;

    /**
     * The list the grid adapter reads on every bind and count. hb_click and hb_finish repoint it
     * at time_range_hb or time_range_init, so it starts as the full 24-row list and later aliases
     * one of the other two.
     */
    private List<BZpbListLineBean>  time_range = new ArrayList<>(); //展示对象
    /**
     * Rows that have at least one swappable cell. They are the same row objects as in
     * time_range_init, so selection flags set here are visible through both lists.
     */
    private List<BZpbListLineBean>  time_range_hb = new ArrayList<>(); //换班展示对象
    /**
     * Rows that have at least one scheduled cell, copied by reference from time_range after empty
     * rows are removed.
     */
    private List<BZpbListLineBean>  time_range_init = new ArrayList<>(); //初始化对象

    /**
     * True while swap mode is on. The adapter then draws selection state and accepts taps;
     * otherwise it draws schedule state and ignores taps.
     */
    private boolean is_do_hb = false;

    private HbDocTipView tipView;
    private EditText et_name;

    /**
     * Full candidate list returned by get_hb_docs. The dialog shows only the filtered subset kept
     * in docs_show.
     */
    private List<DocSimpleBean>  docs = new ArrayList<>();
    private List<DocSimpleBean>  docs_show = new ArrayList<>();
    private DocListAdapter docListAdapter;

    /**
     * Set just before the dialog list writes a chosen name into et_name, so that the TextWatcher
     * fired by that setText neither clears sel_doc_id nor refilters. The watcher resets it to
     * false.
     */
    private boolean is_sel ;
    /**
     * ID of the doctor chosen in the dialog. It is null until a list item is tapped, and any typed
     * edit resets it, so submit refuses to send until a list item is picked.
     */
    private String sel_doc_id ;


    /**
     * ButterKnife must bind before initView touches rvPb, lay_hb and btnSubmit. initData must run
     * after the adapter exists, because bindLineDate notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybzpb);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Holders from this adapter are not recycled, and every bind resets all seven cell
        // backgrounds from the row data.
        myPbAdapter = new MyPbAdapter();
        rvPb.setAdapter(myPbAdapter);

        lay_hb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hb_click();
            }
        });

        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit_click();
            }
        });

    }

    /**
     * Enters swap mode by showing the submit card, hiding the entry view and pointing the grid at
     * the swap rows. Because the adapter reads the field each time, the notify call is enough to
     * redraw with the new rows.
     */
    public void hb_click(){ //切换换班
        lay_btn.setVisibility(View.VISIBLE);
        lay_hb.setVisibility(View.GONE);
        is_do_hb = true;

        time_range = time_range_hb;
        myPbAdapter.notifyDataSetChanged();

    }

    /**
     * Leaves swap mode and shows the view rows again. It clears is_check on every cell; since the
     * swap rows are the same objects, selections made in swap mode are cleared too and do not
     * carry into the next swap session.
     */
    public void hb_finish(){ //结束
        lay_btn.setVisibility(View.GONE);
        lay_hb.setVisibility(View.VISIBLE);
        is_do_hb = false;

        time_range = time_range_init;
        for(BZpbListLineBean lineb : time_range) {
            for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                cell.is_check = false;
            }
        }

        myPbAdapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {
        // The 24 rows must exist before the response arrives, because bindLineDate matches
        // schedule entries against them.
        this.init_view_data();
        this.get_this_week_data();
    }


    public void get_this_week_data(){
        showProgressDialog("加载中");
        // Asks for the current doctor's week using the doctor_id of the logged-in user. The work
        // runs on the IO scheduler and the result is delivered on the main thread, where the views
        // are updated.
        NetTool.getApi().get_this_week_advance(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        // The call counts as success only when status is "success", encode is
                        // "200" and data is present; anything else shows the server's msg.
                        if("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null){
                            try {
                                // The data is turned back into JSON and parsed into BZAdvanceBean.
                                // bindLineDate runs inside the same try, so any exception it
                                // throws, such as an index error when fewer than seven dates
                                // arrive, also ends in the parse-error toast.
                                advanceBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data),BZAdvanceBean.class);
                                if(advanceBean!=null) {
                                    bindLineDate();
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        }
                        else{
                            ToastUtil.show(baseResp.msg);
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

    @Override
    public void initEvent() {

    }

    /**
     * Fills the header labels from the seven dates, then marks each hour cell that overlaps a
     * schedule entry on that day. It removes rows with no marks and builds the view and swap lists
     * from what remains. It assumes advanceBean.date has at least seven entries and that every
     * time string is HH:mm, so removing the colon leaves a number such as 1420 for 14:20.
     */
    void bindLineDate(){

        // 设置日期栏
        this.tvDate1.setText(advanceBean.date.get(0).day);
        this.tvDate2.setText(advanceBean.date.get(1).day);
        this.tvDate3.setText(advanceBean.date.get(2).day);
        this.tvDate4.setText(advanceBean.date.get(3).day);
        this.tvDate5.setText(advanceBean.date.get(4).day);
        this.tvDate6.setText(advanceBean.date.get(5).day);
        this.tvDate7.setText(advanceBean.date.get(6).day);

        this.tvYue1.setText(advanceBean.date.get(0).month);
        this.tvYue2.setText(advanceBean.date.get(1).month);
        this.tvYue3.setText(advanceBean.date.get(2).month);
        this.tvYue4.setText(advanceBean.date.get(3).month);
        this.tvYue5.setText(advanceBean.date.get(4).month);
        this.tvYue6.setText(advanceBean.date.get(5).month);
        this.tvYue7.setText(advanceBean.date.get(6).month);


        //当前时间的数字处理
        int today_time = Integer.parseInt(advanceBean.today_time.replace(":",""));
        // today_index stays 0 when no date's day equals today_date. In that case every column
        // after the first counts as a future day below.
        int today_index = 0;//当前日期在本周中的位置
        for(int i=0;i<advanceBean.date.size();i++){
            if(advanceBean.date.get(i).day.equals(advanceBean.today_date)){
                today_index = i;
                break;
            }
        }

        // Schedule start and end become HHMM integers, for example 08:30 becomes 830, which
        // compare directly with the rows' start_time and end_time values such as 800 and 900.
        for(BZAdvanceBean.ScheduleDataBean scd : advanceBean.schedule_data){ //遍历排班
            int sch_s_time = Integer.parseInt(scd.start.replace(":",""));
            int sch_e_time = Integer.parseInt(scd.end.replace(":",""));

            for(BZpbListLineBean lineb : time_range){ //遍历行+列情况

                for(int i=0;i<7;i++) { //遍历每一天
                    // A cell matches when the entry is on this column's time_date and any of three
                    // tests holds: the entry starts inside the row, the row lies wholly inside the
                    // entry, or the entry ends inside the row. For 08:30 to 10:15 (830 to 1015),
                    // the 800–900 row passes the first test, 900–1000 the second and 1000–1100 the
                    // third, while 1100–1200 passes none.
                    if (scd.time_date.equals(advanceBean.date.get(i).time_date) && ((sch_s_time>=lineb.start_time && sch_s_time<lineb.end_time)||(lineb.start_time>=sch_s_time&&lineb.end_time<=sch_e_time)||(lineb.start_time<sch_e_time && lineb.end_time >= sch_e_time))) { //时间段3种情况都算
                        lineb.dates.get(i).have_pb = true;
                        // A marked cell is swappable if its day is after today, or if it is today
                        // and the entry ends after the current time. With today_time 1420 on
                        // today's column, an entry ending at 15:00 (1500) qualifies and one ending
                        // at 12:00 does not. Only swappable cells get the record ID, so only they
                        // can be selected and submitted.
                        if ((sch_e_time>today_time && i==today_index) || i>today_index ) { //超过当前时间 或者未来时间段 才算可换班
                            lineb.dates.get(i).check_able = true;
                            //记录当前格子的记录ID
                            if(!lineb.dates.get(i).sch_records_id.contains(scd.sch_records_id)) {
                                lineb.dates.get(i).sch_records_id.add(scd.sch_records_id);
                            }
                        }
                    }
                }

            }
        }

        // Empty rows are collected first and removed after the loop, because removing from
        // time_range while iterating it would throw a ConcurrentModificationException.
        List<BZpbListLineBean>  tmp = new ArrayList<>();
        //去除 无排班的
        for(BZpbListLineBean line : time_range){
            boolean have = false;
            for(int i=0;i<7;i++) { //遍历每一天
                if (line.dates.get(i).have_pb) {
                    have = true;
                }
            }

            if(!have){
                tmp.add(line);
            }
        }
        time_range.removeAll(tmp);


        myPbAdapter.notifyDataSetChanged();

        // From here time_range_init and time_range hold the same row objects, so cell flags
        // changed through either list are seen by both.
        time_range_init.addAll(time_range);

        //换班排班显示处理
        for(BZpbListLineBean line : time_range){
            // Only rows with at least one swappable cell go into the swap list. Rows whose entries
            // all lie in the past appear only in view mode.
            boolean have = false;
            for(int i=0;i<7;i++) { //遍历每一天
                if (line.dates.get(i).check_able) { //判断时间段有可换班时是可显示的
                    have = true;
                }
            }

            if(have){
                time_range_hb.add(line);
            }
        }
    }

    /**
     * The submit button first loads the doctors who can take the selected slots; the actual save
     * happens in submit, from the dialog's confirm button.
     */
    public void submit_click(){
        get_hb_docters();
    }

    /**
     * Gathers record IDs from every checked cell of the rows now shown. One record that spans
     * several hours sits in several cells, so the IDs are collected into a HashSet to drop
     * duplicates. The set does not keep the order in which cells were visited.
     */
    public List<String>  getRecords_list(){
        //统计有选中的时间段信息
        List<String> sch_records_id = new ArrayList<>();
        for(BZpbListLineBean line : time_range){
            for(BZpbListLineBean.ItemBean cell: line.dates){
                if(!cell.sch_records_id.isEmpty() && cell.is_check ) {
                    sch_records_id.addAll(cell.sch_records_id);
                }
            }
        }

        //去重
        HashSet<String>  hs = new HashSet<>(sch_records_id);
        // Each record ID appears once in the returned list, in HashSet iteration order.
        List<String> sch_records_id_list = new ArrayList<>(hs);
        return sch_records_id_list;
    }

    /**
     * Serializes the deduplicated ID list to JSON, the form both get_hb_docs and save_hb take.
     */
    public String getRecords(){
        return JsonUtils.x2json(getRecords_list());
    }

    /**
     * Stops with a prompt when no cell is selected. Otherwise it sends the selected record IDs
     * and, on success, parses the candidate doctors into docs and opens the picker dialog. The
     * selection is read twice here, once for the empty check and once for the request.
     */
    public void get_hb_docters(){
        //统计有选中的时间段信息
        if(getRecords_list()!=null && getRecords_list().isEmpty()){
            ToastUtil.show("请选择需要换班的时段");
            return;
        }

        showProgressDialog("加载中");
        NetTool.getApi().get_hb_docs(getRecords())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        if("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null){
                            try {
                                // This replaces docs with a new list. showDocList filters this
                                // list, so the dialog opened next searches the latest candidates.
                                docs = JsonUtils.json2List(JsonUtils.x2json(baseResp.data),DocSimpleBean.class);
                                showDocTips();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        }
                        else{
                            ToastUtil.show(baseResp.msg);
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

    /**
     * Needs a doctor picked from the dialog list. It sends the selected record IDs, which are
     * recomputed from the grid at this moment, with the current doctor's ID and the picked ID. On
     * success it closes the dialog and leaves swap mode.
     */
    public void submit(){
        if(TextUtils.isEmpty(sel_doc_id)){
            ToastUtil.show("请选择要换班的医生");
            return;
        }

        showProgressDialog();
        NetTool.getApi().save_hb(getRecords(),DemoApplication.getInstance().loginUser.doctor_id,sel_doc_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        // Success uses the same three checks as the other calls. On failure the
                        // dialog stays open and the selection stays as it is, so the user can
                        // choose again.
                        if("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null){
                            ToastUtil.show("操作成功");
                            if(tipView!=null){
                                tipView.dismiss();
                            }

                            hb_finish();
                        }
                        else{
                            ToastUtil.show(baseResp.msg);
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

    /**
     * Builds a new dialog and a new DocListAdapter on every call and clears any earlier pick, so a
     * stale doctor ID cannot be submitted with a new selection.
     */
    void showDocTips(){

        sel_doc_id = null;
        tipView = new HbDocTipView(mContext);
        RecyclerView rv_wt = tipView.findViewById(R.id.rv_wt);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        et_name = tipView.findViewById(R.id.et_name);

        docListAdapter = new DocListAdapter();
        rv_wt.setAdapter(docListAdapter);

        // Typed text filters the candidates, but only from two characters up; shorter text leaves
        // the shown list as it was. A typed edit also clears sel_doc_id, so the name in the box
        // and the chosen ID cannot drift apart.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When a list item is tapped, is_sel is true during its own setText, so that
                // change keeps the list and does not clear the ID. The flag is reset afterwards so
                // the next keystroke filters again.
                if(!is_sel) { //不是选中的 才需要过滤
                    sel_doc_id = null;

                    if (s.toString().length() > 1) {
                        showDocList(s.toString());
                    }
                }

                is_sel = false;
            }
        });

        //点击取消
        bt_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tipView.dismiss();
            }
        });

        //点击确定
        bt_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });

        tipView.showDialog();
    }



    /**
     * Builds 24 hour rows, each with seven empty day cells. For i = 9 the label is "09:00 10:00",
     * start_time is 900 and end_time is 1000. The last row ends at 2400.
     */
    public void init_view_data(){
        //构造固定的时间段展示对象
        for(int i=0; i<24; i++){
            BZpbListLineBean mbean = new BZpbListLineBean();
            int j = i + 1;

            String ts = "" + i;
            String te = "" + j;

            // Hours below 10 are zero-padded so every label has the HH:00 form.
            if(i<10){
                ts = "0" + i;
            }

            if(j<10){
                te = "0" + j;
            }

            mbean.time = ts + ":00 " + te + ":00" ;
            // Hours are stored as hour times 100, the same HHMM scale bindLineDate gets by
            // removing the colon from schedule times.
            mbean.start_time= i * 100;
            mbean.end_time = j * 100;

            // Hours 0–11 get the first range label, 12–16 the second and 17–23 the third. The
            // adapter picks background colors and checked-cell drawables by this label.
            if(i<12){
                mbean.range_cn="上午";
            }else if(i<17){
                mbean.range_cn="下午";
            }else{
                mbean.range_cn="晚上";
            }

            // Index k of dates is the day column k, matching advanceBean.date index k and the
            // holder's lay_(k+1).
            for(int k=0;k<7;k++) {
                BZpbListLineBean.ItemBean itemBean = new BZpbListLineBean.ItemBean();
                mbean.dates.add(itemBean);
            }

            time_range.add(mbean);
        }

    }



    /**
     * Rebuilds docs_show from docs, keeping doctors whose name contains the typed text as a
     * case-sensitive substring, then redraws the dialog list.
     */
    void showDocList(String name){
        docs_show.clear();
        for(DocSimpleBean docSimpleBean : docs){
            if(docSimpleBean.doctor_name.contains(name)){
                docs_show.add(docSimpleBean);
            }
        }
        docListAdapter.notifyDataSetChanged();
    }

     /**
      * Draws one grid row per entry of whatever list time_range points to. Each row has an hour
      * label and seven day cells whose look and tap handling depend on is_do_hb.
      */
     class MyPbAdapter extends RecyclerView.Adapter<MyPbAdapter.MyPbHolder>{

         @androidx.annotation.NonNull
         @Override
         public MyPbAdapter.MyPbHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
             // Item views are inflated without being attached, as RecyclerView requires.
             View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bzpb, parent,false);
             //禁止复用
             MyPbHolder myPbHolder = new MyPbHolder(view);
             // With recycling off, every row position gets its own holder.
             myPbHolder.setIsRecyclable(false);
             return myPbHolder;
         }

         @Override
         public void onBindViewHolder(@androidx.annotation.NonNull MyPbHolder holder, int position) {
             BZpbListLineBean bean = time_range.get(position);
             if(!TextUtils.isEmpty(bean.time)) {
                 String tmpt = bean.time;
                 try{
                     // The space between start and end becomes a line break, so the two times
                     // stack in the narrow label.
                     tmpt = tmpt.replace(" ","\n");
                 }catch (Exception ex){
                     ex.printStackTrace();
                 }
                 holder.tv_time.setText(tmpt );
             }else{
                 holder.tv_time.setText("");
             }


             // The hour label's background follows the row's range label, falling back to the
             // third color for the first label.
             if("晚上".equals(bean.range_cn)){
                 holder.tv_time.setBackgroundColor(Color.parseColor("#7ebffc"));
             }
             else if("下午".equals(bean.range_cn)){
                 holder.tv_time.setBackgroundColor(Color.parseColor("#b5dafd"));
             }
             else{
                 holder.tv_time.setBackgroundColor(Color.parseColor("#d1e7fe"));
             }

             List<BZpbListLineBean.ItemBean> date_check = bean.dates;

             // In swap mode a checked cell shows the drawable for its row's range, a swappable
             // cell shows the white outline and any other cell shows the gray outline. The same
             // rule repeats for the seven cells, using dates indexes 0 to 6.
             if(is_do_hb){
                 //选中处理
                 if(date_check.get(0).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(0).check_able) {
                     //可换班处理
                     holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }

                 if(date_check.get(1).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(1).check_able) {
                     //可换班处理
                     holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }

                 if(date_check.get(2).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(2).check_able) {
                     //可换班处理
                     holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }


                 if(date_check.get(3).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(3).check_able) {
                     //可换班处理
                     holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }


                 if(date_check.get(4).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(4).check_able) {
                     //可换班处理
                     holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }

                 if(date_check.get(5).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(5).check_able) {
                     //可换班处理
                     holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }

                 if(date_check.get(6).is_check){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else if(date_check.get(6).check_able) {
                     //可换班处理
                     holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }else{
                     holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_graybg_line));
                 }


             }
             else{

                 // In view mode a cell with a schedule shows the range drawable and every other
                 // cell the white outline; swappable and checked state are not drawn.
                 if(date_check.get(0).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }

                 if(date_check.get(1).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }


                 if(date_check.get(2).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }



                 if(date_check.get(3).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }


                 if(date_check.get(4).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }


                 if(date_check.get(5).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }

                 if(date_check.get(6).have_pb){
                     if("晚上".equals(bean.range_cn)){
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                     }
                     else if("下午".equals(bean.range_cn)){
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                     }
                     else{
                         holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                     }
                 }
                 else{
                     holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.radius_blue_whitebg_line));
                 }
             }

             // Each cell's listener holds this row's dates list. A tap does nothing outside swap
             // mode or on a cell that is not swappable. The other six cell listeners below follow
             // the same pattern, each for its own index.
             holder.lay_1.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(0).check_able) {
                             // Flips this cell's selection. The loop below then copies the new
                             // value to every cell, in any row of time_range, that holds one of
                             // this cell's record IDs. This way a record spanning 08:00–11:00
                             // selects or clears all three of its hour cells together, and the
                             // clicked cell is set again to the same value.
                             date_check.get(0).is_check = !date_check.get(0).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 // Cells with no record ID are never changed, and they are the
                                 // cells that are not swappable.
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(0).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(0).is_check;
                                         }
                                     }
                                 }
                             }


                             // Redraws the whole grid, because the copied selection may reach rows
                             // other than this one.
                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_2.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(1).check_able) {
                             date_check.get(1).is_check = !date_check.get(1).is_check;
                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(1).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(1).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_3.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(2).check_able) {
                             date_check.get(2).is_check = !date_check.get(2).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(2).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(2).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_4.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(3).check_able) {
                             date_check.get(3).is_check = !date_check.get(3).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(3).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(3).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_5.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(4).check_able) {
                             date_check.get(4).is_check = !date_check.get(4).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(4).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(4).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_6.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(5).check_able) {
                             date_check.get(5).is_check = !date_check.get(5).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(5).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(5).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

             holder.lay_7.setOnClickListener(new NoDoubleClickListener() {
                 @Override
                 public void onNoDoubleClick(View v) {
                     //判断是否在换班
                     if(is_do_hb) {

                         //判断是否可换班
                         if(date_check.get(6).check_able) {
                             date_check.get(6).is_check = !date_check.get(6).is_check;

                             //改变其他单元格的选中状态
                             for(BZpbListLineBean lineb : time_range) {
                                 for (BZpbListLineBean.ItemBean cell : lineb.dates) {
                                     //处理相同记录ID的
                                     for(String sch_id :date_check.get(6).sch_records_id) {
                                         if (!cell.sch_records_id.isEmpty() && cell.sch_records_id.contains(sch_id)) {
                                             cell.is_check = date_check.get(6).is_check;
                                         }
                                     }
                                 }
                             }

                             myPbAdapter.notifyDataSetChanged();
                         }
                     }

                 }
             });

         }

         @Override
         public int getItemCount() {
             // Counts the list time_range points to now, so the count changes when hb_click or
             // hb_finish repoints it.
             return time_range.size();
         }

         /**
          * Holds the hour label and the seven day cells lay_1 to lay_7, which stand for date
          * columns 0 to 6.
          */
         class MyPbHolder extends RecyclerView.ViewHolder{
             TextView tv_time;
             LinearLayout  lay_1,lay_2,lay_3,lay_4,lay_5,lay_6,lay_7;

             public MyPbHolder(@androidx.annotation.NonNull View itemView) {
                 super(itemView);
                 tv_time = itemView.findViewById(R.id.tv_time);
                 lay_1 = itemView.findViewById(R.id.lay_1);
                 lay_2 = itemView.findViewById(R.id.lay_2);
                 lay_3 = itemView.findViewById(R.id.lay_3);
                 lay_4 = itemView.findViewById(R.id.lay_4);
                 lay_5 = itemView.findViewById(R.id.lay_5);
                 lay_6 = itemView.findViewById(R.id.lay_6);
                 lay_7 = itemView.findViewById(R.id.lay_7);
             }
         }
     }

    /**
     * Lists the filtered candidates from docs_show in the picker dialog. Tapping one fills the
     * name box and records the doctor's ID.
     */
    class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.ThisViewHolder>{

        @androidx.annotation.NonNull
        @Override
        public DocListAdapter.ThisViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nation_list, parent,false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ThisViewHolder holder, int position) {
            DocSimpleBean item = docs_show.get(position);
            holder.tv_nation.setText(item.doctor_name);



            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // is_sel must be set before setText, because the TextWatcher runs during
                    // setText. sel_doc_id is assigned after it, so the watcher cannot clear the
                    // new ID.
                    if(et_name!=null){
                        is_sel = true;
                        et_name.setText(item.doctor_name);
                        sel_doc_id = item.doctor_id;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The size follows docs_show, which changes only in showDocList.
            return docs_show.size();
        }

        /**
         * Binds the list item layout's name text, divider and clickable container.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder{
            View view_line;
            TextView tv_nation;
            RelativeLayout rl_main;

            public ThisViewHolder(@androidx.annotation.NonNull View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                view_line = itemView.findViewById(R.id.view_line);
                tv_nation = itemView.findViewById(R.id.tv_nation);
            }
        }
    }
}
