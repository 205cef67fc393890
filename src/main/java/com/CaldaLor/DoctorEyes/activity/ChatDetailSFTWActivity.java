/*
 * Shows a one-to-one IM chat that keeps only the messages tied to one check-in and a "yccf"
 * business tag, plus doctor tools for that consultation. setShowList rebuilds the message
 * adapter's own list in place: it keeps messages whose cloud custom data has a matching
 * check_in_id, then sorts them by time and then by seq. It runs after the first delayed display,
 * after each incoming message, and after loading older messages. Doctor mode adds preset question
 * chips, a quick-reply panel with category and reply lists, and a server-confirmed end of
 * consultation that sends a closing message. onCreate must call chat() before initView, because
 * initView uses the ChatInfo and the title that chat() sets.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.IMAnswerBean;
import com.CaldaLor.DoctorEyes.model.ImCustomBean;
import com.CaldaLor.DoctorEyes.model.KjhfInfoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.CameraUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.config.CustomHelloTIMUIController;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Uses the base activity's tvBaseTitle, mContext and progress dialog helpers. Shares the current
 * check-in id with other screens through DemoApplication.check_in_id_chat.
 */
public class ChatDetailSFTWActivity extends NewBaseActivity {
    /**
     * Holds the preset question chips built by showAnswer. It is always shown and hidden together
     * with lay_kongbai.
     */
    FlexboxLayout flSelDiag;
    TextView tv_history;
    TextView tv_finish_chat;
    TextView btn_end;
    /**
     * Backdrop shown behind the question chips. A tap on it hides both the backdrop and the chips,
     * but that tap is only wired in doctor mode.
     */
    RelativeLayout lay_kongbai;

    /**
     * Read from the "chatInfo" extra in chat(). Its id is the peer user id, used for history
     * paging and the history screen.
     */
    ChatInfo mChatInfo;
    private ChatLayout chatLayout;
    private MessageLayout messageLayout;

    /**
     * From the "isDocSFTWWZ" extra. When true, history and finish are hidden and the
     * preset-question action is added.
     */
    private boolean isDocSFTWWZ = false;

    /**
     * Cache of preset questions. The click handler refetches through doc_wt_init only while this
     * list is empty, so a non-empty result is fetched once per activity.
     */
    private List<IMAnswerBean> imWTs = new ArrayList<>();
    /**
     * Lets onResume skip its refresh on the first resume, which follows onCreate.
     */
    private boolean isFirstResume = true;

    /**
     * The filter key compared with each message's custom-data check_in_id. setShowList calls
     * equals on it, so a null value throws inside the try block, and the list is left as it was.
     */
    private String check_in_id;


    /**
     * Created during construction on the main thread. It posts showUIRun and laodEndRun, so both
     * touch views on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Kept in a field so onDestroy can remove the same listener instance that initView registered.
     */
    private V2TIMAdvancedMsgListener msgListener;

    @BindView(R.id.lay_kongbai_kjhf)
    RelativeLayout layKongbaiKjhf;
    @BindView(R.id.lay_doc_kjhf)
    RelativeLayout layDocKjhf;
    @BindView(R.id.btn_kjhf_bj)
    TextView btnKjhfBj;
    @BindView(R.id.rv_kjhf_type)
    RecyclerView rvKjhfType;
    @BindView(R.id.rv_kjhf_detail)
    RecyclerView rvKjhfDetail;

    /**
     * Quick-reply categories from the server. Each entry carries its own reply_list and an isSel
     * flag for highlighting.
     */
    private List<KjhfInfoBean> list_kjhf_type = new ArrayList<>();
    /**
     * Points at the selected category's reply_list by reference, so it is not a copy. An empty
     * list is used when no category exists.
     */
    private List<KjhfInfoBean> list_kjhf_detail = new ArrayList<>();

    /**
     * Both adapters read the outer list fields on every bind, so replacing a list and calling
     * notifyDataSetChanged is enough to refresh them.
     */
    private KjhfTypeListAdapter typeListAdapter = new KjhfTypeListAdapter();
    private KjhfDetailListAdapter detailListAdapter = new KjhfDetailListAdapter();

    /**
     * Posted 1000 ms after initView while chatLayout is hidden. It filters the list first and only
     * then reveals the chat, so the user never sees the unfiltered list.
     */
    Runnable showUIRun = new Runnable() {
        @Override
        public void run() {
            setShowList(true);
            chatLayout.setVisibility(View.VISIBLE);
            if (messageLayout != null) {
                //跳至列表末端
                messageLayout.scrollToEnd();
            }
        }
    };
    /**
     * Runs 500 ms after an older page arrives. It refilters the merged list and jumps to the top,
     * so the older messages are in view.
     */
    Runnable laodEndRun = new Runnable() {
        @Override
        public void run() {
            setShowList(false);
            if (messageLayout != null) {
                //跳至列表顶端
                messageLayout.scrollToPosition(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        // Must come before initView, which passes mChatInfo to chatLayout and compares the title
        // text that chat() sets.
        chat(getIntent());
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads ChatInfo, shows its name as the title and asks the IM SDK for the peer's profile. If
     * ChatInfo is null, the method returns early and leaves the title unset.
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("chat", "bundle: " + bundle + " intent: " + intent);
        mChatInfo = (ChatInfo)bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        tvBaseTitle.setText(mChatInfo.getChatName());
        List<String> userIDList = new ArrayList<>();
        userIDList.add(mChatInfo.getId());
        // The profile result is ignored on success. Only a failure has an effect: it shows a toast
        // with the SDK's description and dismisses the progress dialog.
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.show("请求失败:" + desc);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        // Copied into the application-wide field so the finish-chat handler and stop_wz can read
        // the same id.
        check_in_id = getIntent().getStringExtra("check_in_id");
        DemoApplication.check_in_id_chat = check_in_id;
        isDocSFTWWZ = getIntent().getBooleanExtra("isDocSFTWWZ", false);

        // Set on every creation of this screen and not reset anywhere in this class.
        DemoApplication.isSFTW = true;
        chatLayout = findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        chatLayout.initDefault();
        // 传入id, 单聊时为用户id, 群聊时为群id
        chatLayout.setChatInfo(mChatInfo);
        chatLayout.getInputLayout().disableAudioInput(true);
        chatLayout.getInputLayout().disableMoreInput(true);

        // The quick-reply button lives inside the chat input layout. NoDoubleClickListener filters
        // rapid repeat taps, so one tap starts one fetch.
        TextView btnKjhf = (TextView) chatLayout.getInputLayout().findViewById(R.id.btn_kjhf);
        btnKjhf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showKjhfDialog();
            }
        });

        // A tap on the blank area outside the quick-reply panel closes it without filling the
        // input.
        layKongbaiKjhf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layDocKjhf.setVisibility(View.GONE);
            }
        });
        // The adapters are attached before any data exists. They show zero rows until
        // showKjhfDialog fills list_kjhf_type.
        rvKjhfType.setAdapter(typeListAdapter);
        rvKjhfDetail.setAdapter(detailListAdapter);

        // Hides the panel and passes the current categories to the management screen as JSON.
        // Reopening the panel always refetches, so edits made there appear on the next open.
        btnKjhfBj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layDocKjhf.setVisibility(View.GONE);
                Intent intent = new Intent(ChatDetailSFTWActivity.this, KjhfManageActivity.class);
                intent.putExtra("list_kjhf_type", JsonUtils.x2json(list_kjhf_type));
                startActivity(intent);
            }
        });

        // Stored in a field for the runnables, the message listener and setShowList, all of which
        // check it before scrolling.
        messageLayout = chatLayout.getMessageLayout();
        // 设置自定义消息渲染时的回调用
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        // A long press opens the message popup menu. A tap on the user icon does nothing.
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                messageLayout.showItemPopMenu(position, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });


        flSelDiag = findViewById(R.id.chip_group);
        lay_kongbai = (RelativeLayout) findViewById(R.id.lay_kongbai);
        tv_history = findViewById(R.id.tv_history);
        tv_finish_chat = findViewById(R.id.tv_finish_chat);

        // Conversations with one of the system notification titles, and doctor mode, hide both the
        // history and the finish buttons.
        if (tvBaseTitle.getText().toString().equals("系统消息")
                || tvBaseTitle.getText().toString().equals("打卡提醒")
                || tvBaseTitle.getText().toString().equals("换班提醒")
                || tvBaseTitle.getText().toString().equals("排班提醒")
                || tvBaseTitle.getText().toString().equals("平台工作通知")
                || tvBaseTitle.getText().toString().equals("administrator")
                || isDocSFTWWZ) {

            tv_finish_chat.setVisibility(View.GONE);
            tv_history.setVisibility(View.GONE);
        }

        // HelpUtils.isFastClick suppresses repeat taps. The peer user id is sent as customer_id to
        // the history screen.
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    Intent it = new Intent(ChatDetailSFTWActivity.this, ImHistoryActivity.class);
                    it.putExtra("customer_id", mChatInfo.getId());
                    startActivity(it);
                }
            }
        });
        // First checks on the server whether the check-in can still be prescribed, using the
        // application-wide id. Success opens the diagnosis screen marked as coming from IM and
        // closes this chat. Any other status shows a toast saying the order is already settled.
        tv_finish_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog("加载中");
                    NetTool.getApi().check_in_status(DemoApplication.check_in_id_chat)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp<Object> data) {
                                    dismissProgressDialog();
                                    if ("success".equals(data.status) && "200".equals(data.encode)) {
                                        Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                        intent.putExtra("check_in_id", DemoApplication.check_in_id_chat);
                                        intent.putExtra("title_str", "接诊");
                                        intent.putExtra("is_from_im", true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtil.show("该订单已结算，无法再次开方");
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

            }
        });
        // The end-consultation button is wired in every mode, not only in doctor mode.
        btn_end = findViewById(R.id.btn_end);

        // In doctor mode the finish button collapses to zero width and its status-check listener
        // is replaced by one that does nothing.
        if (isDocSFTWWZ) {
            tv_finish_chat.setWidth(0);
            tv_finish_chat.setText("结束问诊");
            tv_finish_chat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                }
            });
            //医生自定义问题
            InputMoreActionUnit action = new InputMoreActionUnit();
            action.setIconResId(R.drawable.ic_doc_kjwd);
            action.setTitleId(R.string.doc_wenti);
            // Reuses the cached questions when there are any, and otherwise fetches them.
            // doc_wt_init calls showAnswer on a non-empty result, so both paths end with the chips
            // shown.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imWTs != null && imWTs.size() > 0) {
                        showAnswer();
                    } else {
                        doc_wt_init();
                    }
                }
            });
            // Adds the action to the input's extra-actions area, next to the defaults set by
            // initDefault.
            chatLayout.getInputLayout().addAction(action);

            lay_kongbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flSelDiag.setVisibility(View.GONE);
                    lay_kongbai.setVisibility(View.GONE);
                }
            });
        }

        btn_end.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                end_wz();
            }
        });

        // Hides history in every mode, overriding the title check above.
        tv_history.setVisibility(View.GONE);

        // Hidden until showUIRun runs 1000 ms later, so the first visible state is already
        // filtered.
        chatLayout.setVisibility(View.GONE);
        mHandler.postDelayed(showUIRun, 1000);

        // Replaces paging on upward scroll with loadMessages, which triggers the delayed refilter
        // afterwards.
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {

            @Override
            public void loadMore() {
                loadMessages();
            }
        });

        // 添加新消息监听器，并且实现onRecvNewMessage()方法
        msgListener = new V2TIMAdvancedMsgListener() {
            // Each incoming message triggers a full refilter, so a new message stays visible only
            // if its custom data matches this check-in and the "yccf" business. The list then
            // scrolls to the newest entry.
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                Log.e("onRecvNewMessage: ", "onRecvNewMessage*** = " + JsonUtils.x2json(msg));
                setShowList(false);
                if (messageLayout != null) {
                    messageLayout.scrollToEnd();
                }
            }
        };
        // Registered here and removed in onDestroy. The pair must stay matched, or the SDK keeps
        // calling into a finished activity.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /**
     * Scans the adapter's current data source and keeps a message only when its cloud custom data
     * parses to ImCustomBean with an equal check_in_id and custom_params.business "yccf". It then
     * sorts the kept messages and swaps them into the same list object. Any exception during
     * filtering or sorting happens before clear(), so the displayed list is left untouched.
     */
    void setShowList(boolean isSetData) {
        try {
            List<MessageInfo> list = new ArrayList<>();
            for (MessageInfo info : messageLayout.getMsgAdapter().getDataSource()) {
                String cloudCustomData = info.getTimMessage().getCloudCustomData();
                ImCustomBean imCustomBean = JsonUtils.json2Class(cloudCustomData, ImCustomBean.class);
                // Example: with check_in_id "A", custom data
                // {"check_in_id":"A","custom_params":{"business":"yccf"}} is kept. The same data
                // with check_in_id "B", or with business missing, is dropped.
                if (imCustomBean != null && imCustomBean.check_in_id != null &&
                        check_in_id.equals(imCustomBean.check_in_id)) {
                    if (imCustomBean.custom_params != null && "yccf".equals(imCustomBean.custom_params.business)) {
                        list.add(info);

                    }
                }
            }
            // Sorts ascending by message time. Example: if A and B both have time 100 with seq 2
            // and seq 1, B comes first. If either message lacks parsed custom_params, the result
            // is 0, and Collections.sort is stable, so those messages keep their scan order.
            Collections.sort(list, (a, b) -> {
                long timeA = a.getMsgTime();
                long timeB = b.getMsgTime();
                int timeComparison = Long.compare(timeA, timeB);
                if (timeComparison != 0) {
                    return timeComparison; // 时间不同，按时间顺序排列
                } else {
                    // 如果时间相同，检查custom_data里面的seq字段进行排序
                    ImCustomBean bean1 = JsonUtils.json2Class(a.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                    ImCustomBean bean2 = JsonUtils.json2Class(b.getTimMessage().getCloudCustomData(), ImCustomBean.class);

                    if (bean1 != null && bean1.custom_params != null && bean2 != null && bean2.custom_params != null) {
                        return Long.compare(bean1.custom_params.seq, bean2.custom_params.seq); // 按seq字段排序
                    }
                }
                return 0; // 无法比较seq时保持原顺序
            });
            // Both branches replace the contents and notify in the same way, so the isSetData flag
            // does not change the result.
            if (isSetData) {
                // Clearing and refilling in place keeps the adapter's list reference, which other
                // code reads through getDataSource().
                messageLayout.getMsgAdapter().getDataSource().clear();
                messageLayout.getMsgAdapter().getDataSource().addAll(list);
                messageLayout.getMsgAdapter().notifyDataSetChanged();
            } else {
                messageLayout.getMsgAdapter().getDataSource().clear();
                messageLayout.getMsgAdapter().getDataSource().addAll(list);
                messageLayout.getMsgAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the preset questions. Only a success/200 response with data is used. A non-empty
     * list is cached and shown. Empty results, parse exceptions and network errors leave no
     * visible change beyond the base observer's handling.
     */
    void doc_wt_init() {
        NetTool.getApi().chat_tips_questions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            if (data.data != null) {
                                try {
                                    // data.data arrives as a generic Object. Serializing it back
                                    // to JSON lets json2List build typed IMAnswerBean objects.
                                    imWTs = JsonUtils.json2List(JsonUtils.x2json(data.data), IMAnswerBean.class);
                                    if (imWTs != null && imWTs.size() > 0) {
                                        showAnswer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Rebuilds the chip views from imWTs each time, and removeAllViews stops repeated opens from
     * duplicating chips.
     */
    private void showAnswer() {
        Log.e("showAnswer", "imWTs = " + JsonUtils.x2json(imWTs));
        flSelDiag.removeAllViews();
        flSelDiag.setVisibility(View.VISIBLE);
        lay_kongbai.setVisibility(View.VISIBLE);
        for (int i = 0; i < imWTs.size(); i++) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yjt_fl_sel_spus_item_old, null);
            TextView tv_name = v.findViewById(R.id.tv_name);
            tv_name.setText(imWTs.get(i).msg);
            flSelDiag.addView(v);
            // Copied into an effectively final local so the click listener can pick its own
            // question.
            int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flSelDiag.setVisibility(View.GONE);
                    lay_kongbai.setVisibility(View.GONE);
                    // Changes the cached bean itself, so auto_chat 0 and the current check_in_id
                    // stay on it for later sends. The whole bean becomes the message's custom data
                    // in sendMSG.
                    IMAnswerBean imAnswerBean = imWTs.get(finalI);
                    imAnswerBean.auto_chat = 0;
                    imAnswerBean.check_in_id = check_in_id;
                    sendMSG(imAnswerBean);
                }
            });
        }
    }

    /**
     * Builds a text message from bean.msg and attaches the bean's full JSON as cloud custom data,
     * which is the field setShowList filters on. The message is then sent through chatLayout.
     */
    void sendMSG(IMAnswerBean bean) {
        MessageInfo messageInfo = new MessageInfo();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(bean.msg);
        v2TIMMessage.setCloudCustomData(JsonUtils.x2json(bean));
        messageInfo.setExtra(bean.msg);//消息体
        // Time is in seconds, because the milliseconds are divided by 1000.
        messageInfo.setMsgTime(System.currentTimeMillis() / 1000);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(v2TIMMessage);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        Log.e("sendRun", " sendMessages info = " + JsonUtils.x2json(messageInfo));
        chatLayout.sendMessage(messageInfo, false);
    }

    /**
     * Asks the server to close the consultation for check_in_id. On success it sends a
     * "consultation ended" text with chat_status "2", returns RESULT_OK and finishes. On failure
     * it shows the server's message and the screen stays open.
     */
    void end_wz() {
        showProgressDialog();
        NetTool.getApi().over_inquiry(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            IMAnswerBean imAnswerBean = new IMAnswerBean();
                            imAnswerBean.check_in_id = check_in_id;
                            imAnswerBean.msg = "问诊结束";
                            imAnswerBean.chat_status = "2";
                            imAnswerBean.auto_chat = 0;
                            // The send is started before finish(), and its outcome is not awaited.
                            sendMSG(imAnswerBean);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("请求失败，请重试！");
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * On returning to this screen, but not on the first resume, rebinds every row of the
     * work-notification conversation so its items redraw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume && "平台工作通知".equals(tvBaseTitle.getText().toString())) {
            chatLayout.getMessageLayout().getMsgAdapter().notifyDataSetChanged();
        }
        isFirstResume = false;
    }

    /**
     * Request code 909 is the camera capture. The photo URI and path come from CameraUtils static
     * fields and are wrapped in the extra keys used here for Matisse results, so the path is read
     * the same way as a gallery pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909: 拍照返回
        if (requestCode == 909 && RESULT_OK == resultCode) {
            Uri uri = CameraUtils.mCurrentPhotoUri;
            String imagePath = CameraUtils.mCurrentPhotoPath;
            ArrayList<Uri> uriArrayList = new ArrayList<>();
            uriArrayList.add(uri);
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(imagePath);
            Intent it = new Intent();
            it.putParcelableArrayListExtra("extra_result_selection", uriArrayList);
            it.putStringArrayListExtra("extra_result_selection_path", stringArrayList);
            List<String> result = Matisse.obtainPathResult(it);
            //返回图片地址
            Log.e(ChatDetailSFTWActivity.class.getSimpleName(), "##### onActivityResult: " + result);
            // Only the first path is uploaded. An empty path skips the upload.
            if (result != null && !TextUtils.isEmpty(result.get(0))) {
                upImg(result.get(0));
            }
        }
    }

    /**
     * Compresses the image with Luban, leaving images under 200 KB uncompressed, and writes the
     * output next to the source. Success passes the new file to upLoadImg, and a failure only
     * dismisses the progress dialog.
     */
    private void upImg(String url) {
        Luban.with(mContext)
                .load(url)                                  //传人图片路径
                .ignoreBy(200)                                 //设置图片大小低于200kb时不压缩
                .setTargetDir(new File(url).getParent())                        //设置压缩后图片保存地址，可不设置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }).launch();
    }

    /**
     * Encodes the file as Base64 on the calling thread, then uploads it. A success with data
     * treats data.data as the image URL and hands it to CustomHelloTIMUIController.do_clock,
     * together with the log id and clock flag that controller holds.
     */
    private void upLoadImg(String filePath) {
        showProgressDialog();
        String base64_img_str = PhotoUtils.imageToBase64(filePath);
        // The thread only subscribes. The request itself runs on the io scheduler, and the result
        // comes back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetTool.getApi().uploadImg(base64_img_str, "app", null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> data) {
                                dismissProgressDialog();
                                if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                                    String url = data.data.toString();
                                    CustomHelloTIMUIController.do_clock(ChatDetailSFTWActivity.this,
                                            CustomHelloTIMUIController.m_log_id, url,
                                            CustomHelloTIMUIController.m_is_gfzy_clock);
                                } else {
                                    if (!TextUtils.isEmpty(data.msg)) {
                                        ToastUtil.show(data.msg);
                                    } else {
                                        ToastUtil.show("数据获取失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.show("数据获取失败");
                                dismissProgressDialog();
                            }
                        });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initView before the activity is torn down.
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        }
        super.onDestroy();
    }

    /**
     * Tells the server the chat page closed. It uses the application-wide id when this screen's id
     * is empty, and ignores the response.
     */
    void stop_wz() {
        String id = check_in_id;
        if (TextUtils.isEmpty(id)) {
            id = DemoApplication.check_in_id_chat;
        }
        NetTool.getApi().close_chat_page(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 快捷回复
     */
    void showKjhfDialog() {
        // Loads this doctor's quick-reply categories. It selects the first category and shows its
        // replies, then shows the panel and refreshes both lists. An empty result still shows the
        // panel, with both lists empty.
        showProgressDialog();
        NetTool.getApi().get_quick_replies(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            try {
                                list_kjhf_type = JsonUtils.json2List(JsonUtils.x2json(data.data), KjhfInfoBean.class);
                                list_kjhf_detail = new ArrayList<>();
                                if (list_kjhf_type != null && list_kjhf_type.size() > 0) {
                                    // The beans are new from parsing, so the first category is the
                                    // only one marked selected.
                                    list_kjhf_type.get(0).isSel = true;
                                    list_kjhf_detail = list_kjhf_type.get(0).reply_list;
                                }
                                layDocKjhf.setVisibility(View.VISIBLE);

                                typeListAdapter.notifyDataSetChanged();
                                detailListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.msg)) {
                                ToastUtil.show(data.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Lists the categories. Tapping a row selects it and switches the reply list to that
     * category's replies.
     */
    public class KjhfTypeListAdapter extends RecyclerView.Adapter<KjhfTypeListAdapter.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_kjhf_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows are not recycled, and each bind sets the background first, so a highlight
            // cannot carry over to another row.
            holder.setIsRecyclable(false);
            holder.rl_main.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tv_content.setText(list_kjhf_type.get(position).content);

            if (list_kjhf_type.get(position).isSel) {
                holder.rl_main.setBackgroundColor(Color.parseColor("#3495f8"));
                holder.tv_content.setTextColor(Color.WHITE);
            }

            // Clears isSel on every category, marks the tapped one and points list_kjhf_detail at
            // its reply_list. It then refreshes both adapters so the highlight and the reply rows
            // change together.
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from bind time. It stays correct because every change
                    // refreshes the whole list.
                    list_kjhf_detail = list_kjhf_type.get(position).reply_list;
                    Iterator<KjhfInfoBean> iterator = list_kjhf_type.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSel = false;
                    }
                    list_kjhf_type.get(position).isSel = true;
                    KjhfTypeListAdapter.this.notifyDataSetChanged();
                    detailListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list can be null when json2List returns null, so that case counts as zero rows.
            if (list_kjhf_type != null) {
                return list_kjhf_type.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(@NonNull View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Lists the replies of the selected category. A tap closes the panel and puts the reply into
     * the input box without sending it.
     */
    public class KjhfDetailListAdapter extends RecyclerView.Adapter<KjhfDetailListAdapter.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_kjhf_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.setIsRecyclable(false);

            holder.tv_content.setText(list_kjhf_detail.get(position).content);

            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    layDocKjhf.setVisibility(View.GONE);
                    chatLayout.getInputLayout().getInputText().setText(list_kjhf_detail.get(position).content);
                    // Moving the cursor to the text length puts it after the inserted reply.
                    chatLayout.getInputLayout().getInputText().setSelection(list_kjhf_detail.get(position).content.length());
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list_kjhf_detail != null) {
                return list_kjhf_detail.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(@NonNull View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * yes_num counts matching messages across all calls of loadChatMessagesInit and is never
     * reset. loadTimes caps that method at 201 fetches: calls made while it is 0 through 200
     * proceed, and later calls return.
     */
    int yes_num = 0;
    int loadTimes = 0;

    /**
     * Uses the adapter item at position 1 as the paging anchor when the list has items. An empty
     * list passes null, which asks for the first page.
     */
    public void loadMessages() {
        MessageInfo messageInfo = null;
        if (messageLayout.getMsgAdapter().getItemCount() > 0) {
            messageInfo = messageLayout.getMsgAdapter().getItem(1);
        }
        loadChatMessages(messageInfo);
    }

    /**
     * Delegates paging to the chat manager. After a successful older page with an anchor, it
     * refilters 500 ms later and scrolls to the top. On error it shows a toast, and for a first
     * load without an anchor it removes the data provider.
     */
    public void loadChatMessages(final MessageInfo lastMessageInfo) {
        chatLayout.getChatManager().loadChatMessages(lastMessageInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (lastMessageInfo != null && data != null) {
                    //加载更多消息完毕
                    mHandler.postDelayed(laodEndRun, 500);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage(errMsg);
                if (lastMessageInfo == null) {
                    chatLayout.setDataProvider(null);
                }
            }
        });
    }

    /**
     * Pages the peer's C2C history in batches of 20, each older than the given anchor. It counts
     * "yccf" messages for this check-in that carry a non-empty recursion_sign. Until five are
     * counted it recurses, anchored on the first item of the adapter's data source rather than on
     * the fetched page. An empty page or an error ends the chain.
     */
    public void loadChatMessagesInit(MessageInfo lastMessageInfo) {
        if (loadTimes > 200) {//防止死循环
            return;
        }
        loadTimes++;
        Log.e("loadChatMessagesInit: ", "loadTimes = " + loadTimes);
        V2TIMMessage lastMsg = null;
        if (lastMessageInfo != null) {
            lastMsg = lastMessageInfo.getTimMessage();
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), 20, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (!v2TIMMessages.isEmpty()) {
                    try {
                        List<MessageInfo> list = messageLayout.getMsgAdapter().getDataSource();
                        for (V2TIMMessage item : v2TIMMessages) {
                            ImCustomBean imCustomBean = JsonUtils.json2Class(item.getCloudCustomData(), ImCustomBean.class);
                            if (imCustomBean != null && imCustomBean.check_in_id != null &&
                                    check_in_id.equals(imCustomBean.check_in_id)) {
                                if (imCustomBean.custom_params != null && "yccf".equals(imCustomBean.custom_params.business)) {
                                    if (!TextUtils.isEmpty(imCustomBean.custom_params.recursion_sign)) {
                                        yes_num++;
                                    }
                                }
                            }
                        }

                        // Example: pages with 2, 2 and 1 matches raise yes_num to 2, 4 and then 5.
                        // The third page then stops paging, filters the list and scrolls to the
                        // end.
                        if (yes_num < 5) {
                            loadChatMessagesInit(list.get(0));
                        } else {
                            setShowList(false);
                            if (messageLayout != null) {
                                messageLayout.scrollToEnd();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

    /**
     * Draws custom-element messages. Their bytes are parsed as CustomHelloMessage JSON, and
     * versions 1 and 4 are handed to CustomHelloTIMUIController. Other versions draw nothing here.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            // 自定义Element的数据
            CustomHelloMessage data = null;
            try {
                // A parse exception is swallowed and leaves data null, which is then logged below.
                data = new Gson().fromJson(new String(customElem.getData()), CustomHelloMessage.class);
            } catch (Exception e) {

            }
            // Both a failed parse and JSON that decodes to null end here, and only the raw payload
            // is logged.
            if (data == null) {
                Log.e("Custom Data", "No Custom Data: " + new String(customElem.getData()));
            } else if (data.version == 1 || data.version == 4) {
                // 将自定义成自己的消息添加到要显示的自定消息的viewParent中
                CustomHelloTIMUIController.onDraw(ChatDetailSFTWActivity.this, parent, data);
            }
        }

    }

}
