/*
 * Hosts a one-to-one chat screen built on the Tencent IM UIKit ChatLayout and adds clinic actions
 * around it: quick replies, preset doctor questions, a receive-patient action, ending the
 * consultation, and a photo upload whose result goes to CustomHelloTIMUIController. onCreate runs
 * chat(), which sets the title and asynchronously fetches the peer's self signature, before
 * initView, which reads that title to hide buttons for system conversations. The message list
 * stays hidden until setUIShow, one second later, removes messages tagged with business "yccf" and
 * reveals it; incoming messages and older-page loads repeat that pass. Every NetTool request
 * subscribes on the io scheduler and handles its reply on the main thread, and onDestroy sends
 * close_chat_page and removes the message listener.
 */
package com.CaldaLor.DoctorEyes.activity;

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
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChatDetailActivity extends NewBaseActivity {

    private ChatLayout chatLayout;
    ChatInfo mChatInfo;
    private MessageLayout messageLayout;
    @BindView(R.id.lay_doc_kjhf)
    RelativeLayout layDocKjhf;
    @BindView(R.id.lay_kongbai_kjhf)
    RelativeLayout layKongbaiKjhf;
    @BindView(R.id.rv_kjhf_type)
    RecyclerView rvKjhfType;
    @BindView(R.id.rv_kjhf_detail)
    RecyclerView rvKjhfDetail;
    @BindView(R.id.btn_kjhf_bj)
    TextView btnKjhfBj;
    TextView tv_history, tv_finish_chat, btn_end;
    RelativeLayout lay_kongbai;
    FlexboxLayout flSelDiag;
    /**
     * Taken from the "check_in_id" intent extra; end_wz and the question messages use it, and
     * stop_wz uses it whenever it is non-empty.
     */
    private String check_in_id;
    /**
     * From the "isDocSFTWWZ" extra; when true, initView relabels the finish button and adds the
     * preset-question action to the input's more panel.
     */
    private boolean isDocSFTWWZ = false;
    /**
     * Cache of preset questions from chat_tips_questions; once it holds entries, the question
     * action shows them without another request.
     */
    private List<IMAnswerBean> imWTs = new ArrayList<>();
    /**
     * Lets onResume skip its refresh on the first resume, which follows onCreate directly.
     */
    private boolean isFirstResume = true;
    /**
     * Filled only by the getUsersInfo callback in chat(); until that succeeds it is null and the
     * receive-patient button stops at a toast.
     */
    private String peer_check_in_id;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnables that
     * setUIShow posts run on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        // chat() must run before initView: it fills mChatInfo, which setChatInfo needs, and sets
        // the title that initView compares against the system conversation names.
        chat(getIntent());
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the ChatInfo extra, titles the screen with its chat name and asks the IM SDK for the
     * peer's full profile. The profile arrives later on a callback, so peer_check_in_id may still
     * be null when the screen is first shown. With no ChatInfo it returns before setting the title
     * or making the request.
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("chat", "bundle: " + bundle + " intent: " + intent);
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        //根据聊天对象设置标题
        tvBaseTitle.setText(mChatInfo.getChatName());
        // The peer is looked up by the chat id, so the result list holds that single user.
        List<String> ids = new ArrayList<>();
        ids.add(mChatInfo.getId());
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show("请求失败:" + desc);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only one user id was requested, so the first entry is that peer. The peer's self
                // signature is stored in a static field that stop_wz reads later, and in this
                // screen's field that the receive-patient button reads.
                DemoApplication.check_in_id_chat = v2TIMUserFullInfos.get(0).getSelfSignature();
                peer_check_in_id = DemoApplication.check_in_id_chat;
            }
        });
    }

    @Override
    public void initView() {
        check_in_id = getIntent().getStringExtra("check_in_id");
        isDocSFTWWZ = getIntent().getBooleanExtra("isDocSFTWWZ", false);
        //从布局文件中获取聊天面板组件
        chatLayout = findViewById(R.id.chat_layout);
        //单聊组件的默认UI和交互初始化
        chatLayout.initDefault();
        chatLayout.setChatInfo(mChatInfo);
        chatLayout.getInputLayout().disableAudioInput(false);
        // The quick-reply button inside the input layout loads the reply groups and opens the
        // panel.
        chatLayout.getInputLayout().findViewById(R.id.btn_kjhf).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showKjhfDialog();
            }
        });
        // Tapping the blank area around the quick-reply panel only hides it; the loaded lists stay
        // in place.
        layKongbaiKjhf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layDocKjhf.setVisibility(View.GONE);
            }
        });
        // Both adapters read the list fields at bind time and keep no copy, so reassigning
        // list_kjhf_type or list_kjhf_detail and notifying is enough to refresh them.
        rvKjhfType.setAdapter(typeListAdapter);
        rvKjhfDetail.setAdapter(detailListAdapter);
        // Hides the panel and passes the current group list, serialized to JSON, to
        // KjhfManageActivity.
        btnKjhfBj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layDocKjhf.setVisibility(View.GONE);
                Intent intent = new Intent(ChatDetailActivity.this, KjhfManageActivity.class);
                intent.putExtra("list_kjhf_type", JsonUtils.x2json(list_kjhf_type));
                startActivity(intent);
            }
        });
        //自定义会话界面布局
        messageLayout = chatLayout.getMessageLayout();
        //设置自定义的消息渲染时的回调
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        // A long press opens the UIKit item menu for that message; avatar taps do nothing.
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                messageLayout.showItemPopMenu(position, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }

        });
        tv_history = findViewById(R.id.tv_history);
        tv_finish_chat = findViewById(R.id.tv_finish_chat);
        // 系统类会话不显示历史记录和接诊按钮
        if (tvBaseTitle.getText().toString().equals("系统消息") ||
                tvBaseTitle.getText().toString().equals("打卡提醒") ||
                tvBaseTitle.getText().toString().equals("换班提醒") ||
                tvBaseTitle.getText().toString().equals("排班提醒") ||
                tvBaseTitle.getText().toString().equals("平台工作通知") ||
                tvBaseTitle.getText().toString().equals("administrator")) {
            tv_finish_chat.setVisibility(View.GONE);
            tv_history.setVisibility(View.GONE);
        }
        // The fast-click check drops rapid repeat taps so only one history screen opens.
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    //跳转历史会话界面
                    Intent history_chat = new Intent(ChatDetailActivity.this, ImHistoryActivity.class);
                    history_chat.putExtra("customer_id", mChatInfo.getId());
                    startActivity(history_chat);
                }
            }
        });
        tv_finish_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    // Captured once, so the callback opens the diagnosis screen with the same id
                    // that was queried, even if the field changes meanwhile.
                    final String peer_id = peer_check_in_id;
                    if (TextUtils.isEmpty(peer_id)) {
                        ToastUtil.show("获取数据失败");
                        return;
                    }
                    showProgressDialog("加载中");
                    // This uses the value filled by the getUsersInfo callback in this screen's
                    // chat(), not the check_in_id intent extra.
                    NetTool.getApi().check_in_status(peer_id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {

                                @Override
                                public void onData(BaseResp<Object> data) {
                                    dismissProgressDialog();
                                    // Only status "success" together with encode "200" lets the
                                    // doctor continue; every other reply shows the settled-order
                                    // toast.
                                    if ("success".equals(data.status) && "200".equals(data.encode)) {
                                        Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                        intent.putExtra("check_in_id", peer_id);
                                        intent.putExtra("title_str", "接诊");
                                        intent.putExtra("is_from_im", true);
                                        startActivity(intent);
                                        // This screen finishes after starting the diagnosis
                                        // screen, so going back skips the chat.
                                        ChatDetailActivity.this.finish();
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
        btn_end = findViewById(R.id.btn_end);
        flSelDiag = findViewById(R.id.chip_group);
        lay_kongbai = findViewById(R.id.lay_kongbai);
        // In doctor-question mode the blank overlay also dismisses the question chips, and the
        // added action either shows the cached questions or fetches them.
        if (isDocSFTWWZ) {
            tv_finish_chat.setWidth(0);
            tv_finish_chat.setText("结束问诊");
            tv_finish_chat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
            InputMoreActionUnit action = new InputMoreActionUnit();
            //菜单项图标
            action.setIconResId(R.drawable.ic_doc_kjwd);
            //菜单项文字
            action.setTitleId(R.string.doc_wenti);
            // 点击处理
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When imWTs is null or empty, doc_wt_init fetches the list and calls
                    // showAnswer itself once it has entries.
                    if (imWTs != null && imWTs.size() > 0) {
                        showAnswer();
                    } else {
                        doc_wt_init();
                    }
                }
            });
            chatLayout.getInputLayout().addAction(action);
            lay_kongbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flSelDiag.setVisibility(View.GONE);
                    lay_kongbai.setVisibility(View.GONE);
                }
            });
        }
        // The end button is wired in every mode, not only when isDocSFTWWZ is true.
        btn_end.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                end_wz();
            }
        });

    }

    /**
     * Fetches the preset questions and caches them in imWTs. A failed status, null data or an
     * empty list shows nothing; a parse exception leaves imWTs unchanged, and a null or empty
     * result makes the next tap fetch again.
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
                                    // The untyped data is turned back into JSON and then parsed as
                                    // a list of IMAnswerBean.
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
     * Rebuilds the chip group from imWTs on every call and opens it together with the blank
     * overlay; each chip hides both and sends its question.
     */
    private void showAnswer() {
        Log.e("showAnswer", "imWTs = " + JsonUtils.x2json(imWTs));
        // Old chips are removed first so that opening the questions repeatedly does not duplicate
        // them.
        flSelDiag.removeAllViews();
        flSelDiag.setVisibility(View.VISIBLE);
        lay_kongbai.setVisibility(View.VISIBLE);
        for (int i = 0; i < imWTs.size(); i++) {
            // Copied into a final local so each click listener sends the question at its own
            // index.
            final int finalI = i;
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yjt_fl_sel_spus_item_old, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(imWTs.get(i).msg);
            flSelDiag.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flSelDiag.setVisibility(View.GONE);
                    lay_kongbai.setVisibility(View.GONE);
                    IMAnswerBean imAnswerBean = imWTs.get(finalI);
                    // The cached bean itself is modified before sending, so the same auto_chat and
                    // check_in_id are stamped on every later send of that question.
                    imAnswerBean.auto_chat = 0;
                    imAnswerBean.check_in_id = check_in_id;
                    sendMSG(imAnswerBean);
                }
            });
        }
    }

    /**
     * Wraps bean.msg in an IM text message and attaches the whole bean as JSON cloud custom data,
     * the field setShowList later parses as ImCustomBean. The MessageInfo is marked as sent by the
     * logged-in user before the chat layout sends it.
     */
    void sendMSG(IMAnswerBean bean) {
        MessageInfo msg = new MessageInfo();
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(bean.msg);
        timMessage.setCloudCustomData(JsonUtils.x2json(bean));
        msg.setExtra(bean.msg);
        // MessageInfo time is in seconds, so the millisecond clock is divided by 1000.
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        msg.setSelf(true);
        msg.setTimMessage(timMessage);
        msg.setFromUser(V2TIMManager.getInstance().getLoginUser());
        msg.setMsgType(0);
        Log.e("sendRun", " sendMessages info = " + JsonUtils.x2json(msg));
        chatLayout.sendMessage(msg, false);
    }

    /**
     * Asks the server to close the consultation for check_in_id. Only on success does it post a
     * closing message, return RESULT_OK to the caller and finish; otherwise the server's msg is
     * shown.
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
                            sendMSG(imAnswerBean);
                            // The closing message is handed to the chat layout before the result
                            // is set and the activity finishes.
                            ChatDetailActivity.this.setResult(RESULT_OK);
                            ChatDetailActivity.this.finish();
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


    /**
     * 自定义消息的UI展示，解析为CustomHelloMessage后交由CustomHelloTIMUIController渲染
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {

        /**
         * Draws custom messages whose JSON parses to CustomHelloMessage with version 1 or 4
         * through CustomHelloTIMUIController; other versions get no drawing from this listener.
         */
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Messages that are not custom elements are left alone by this listener.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // The payload bytes are turned into a string with the platform default charset before
            // Gson parses them.
            byte[] data = messageInfo.getTimMessage().getCustomElem().getData();

            CustomHelloMessage customMessage = null;
            try {
                // 将messageData解析成自定义消息类
                customMessage = new Gson().fromJson(new String(data), CustomHelloMessage.class);
            } catch (Exception e) {
                // 非自定义消息类json，忽略
            }
            // Gson returns null for empty input and the catch keeps null for malformed JSON, so
            // both cases end up logged here.
            if (customMessage == null) {
                Log.e("Custom Data", "No Custom Data: " + new String(data));
            } else {
                // 只渲染版本1和版本4的自定义消息
                if (customMessage.version == 1 || customMessage.version == 4) {
                    CustomHelloTIMUIController.onDraw(ChatDetailActivity.this, parent, customMessage);
                }
            }

        }

    }

    @Override
    public void initData() {
        DemoApplication.isSFTW = false;
        // Kept hidden until the first setUIShow pass has filtered the list, so "yccf" messages are
        // not seen before they are removed.
        chatLayout.setVisibility(View.GONE);
        setUIShow();
        //加载更多处理
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMessages();
            }
        });
        // Any incoming message schedules another delayed filter pass; several messages in a row
        // each queue their own pass, and repeated passes leave an already filtered list unchanged.
        mMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                Log.e("onRecvNewMessage: ", "onRecvNewMessage = " + JsonUtils.x2json(msg));
                setUIShow();
            }
        };
        // Registered with the global message manager, so onDestroy must remove this same listener
        // instance.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    /**
     * Posts one filter-and-show pass one second later; calls are not merged, so each call adds its
     * own pass.
     */
    void setUIShow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setShowList();
                chatLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Rebuilds the adapter's data source in place, keeping every message except those whose cloud
     * custom data parses to an ImCustomBean with custom_params.business equal to "yccf". For
     * example, with three messages where only the second carries that business value, the source
     * becomes the first and third, and then the adapter refreshes and scrolls to the end.
     */
    void setShowList() {
        // An exception anywhere in the loop skips the clear below, so the list stays unfiltered
        // until the next pass.
        try {
            List<MessageInfo> infoList = new ArrayList<>();
            ImCustomBean bean = null;
            for (MessageInfo info : messageLayout.getMsgAdapter().getDataSource()) {
                // A null bean, missing custom_params or missing business keeps the message.
                bean = JsonUtils.json2Class(info.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                if (bean == null || bean.custom_params == null || bean.custom_params.business == null
                        || !"yccf".equals(bean.custom_params.business)) {
                    infoList.add(info);
                }
            }
            // Clearing and refilling the same list object keeps the adapter's own reference to its
            // data valid.
            messageLayout.getMsgAdapter().getDataSource().clear();
            messageLayout.getMsgAdapter().getDataSource().addAll(infoList);
            messageLayout.getMsgAdapter().notifyDataSetChanged();
            messageLayout.scrollToEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多消息
     */
    public void loadMessages() {
        MessageInfo msg = null;
        // With an empty adapter msg stays null, and that null is passed on to loadChatMessages.
        if (messageLayout.getMsgAdapter().getItemCount() > 0) {
            //因adapter中第一条消息为加载条目，此处需要取第二条消息的messageInfo
            msg = messageLayout.getMsgAdapter().getItem(1);
        }
        loadChatMessages(msg);
    }

    /**
     * 加载聊天消息
     *
     * @param msg 当前聊天最后一条消息
     */
    public void loadChatMessages(final MessageInfo msg) {
        // Pages through the UIKit chat manager starting from msg, the message at adapter position
        // 1 or null.
        chatLayout.getChatManager().loadChatMessages(msg, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only older-page loads that return data schedule a filter pass here; a load with
                // a null msg schedules none.
                if (msg != null && data != null) {
                    setUIShow();
                }
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage(errMsg);
                // After a failed load that started without a message, the data provider is
                // cleared.
                if (msg == null) {
                    chatLayout.setDataProvider(null);
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume; on later ones the work-notice conversation redraws its current
        // list.
        if (!isFirstResume && "平台工作通知".equals(tvBaseTitle.getText().toString())) {
            chatLayout.getMessageLayout().getMsgAdapter().notifyDataSetChanged();
        }
        isFirstResume = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 909 with RESULT_OK is handled; the photo's uri and path come from the
        // CameraUtils statics, not from the returned data.
        if (requestCode == 909 && RESULT_OK == resultCode) {
            Uri srcUri;
            String srcPath;
            srcUri = CameraUtils.mCurrentPhotoUri;
            srcPath = CameraUtils.mCurrentPhotoPath;
            ArrayList<Uri> uriList = new ArrayList<>();
            uriList.add(srcUri);
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(srcPath);
            // Builds an intent with the extras Matisse reads, so obtainPathResult can pull out the
            // single captured path.
            Intent imageData = new Intent();
            imageData.putParcelableArrayListExtra("extra_result_selection", uriList);
            imageData.putStringArrayListExtra("extra_result_selection_path", pathList);
            final List<String> results = Matisse.obtainPathResult(imageData);
            Log.e(ChatDetailActivity.class.getSimpleName(), "##### onActivityResult: " + results);
            // The list holds one entry, the captured photo path, which must be non-empty before
            // compression starts.
            if (results != null && !TextUtils.isEmpty(results.get(0))) {
                //压缩
                upImg(results.get(0));
            }
        }
    }

    /**
     * Compresses the image with Luban into the source's parent directory and passes the resulting
     * file to upLoadImg; on a compression error the progress dialog is dismissed.
     */
    private void upImg(String imagePath) {
        //压缩
        Luban.with(mContext)
                .load(imagePath)
                .ignoreBy(200)
                .setTargetDir(new File(imagePath).getParent())
                .setCompressListener(new OnCompressListener() {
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
     * Encodes the image as base64 on the calling thread, then uploads it with the "app" source. On
     * success the returned URL is passed to do_clock along with the log id and flag held as
     * statics on CustomHelloTIMUIController; otherwise the server msg, or a generic message, is
     * shown.
     */
    private void upLoadImg(String path) {
        showProgressDialog();
        //图片转base64
        final String base64_img_str = PhotoUtils.imageToBase64(path);
        // The request subscribes on the io scheduler and handles its reply on the main thread, so
        // this thread only performs the subscription.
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
                                // A success reply also needs non-null data, whose string form is
                                // used as the image URL.
                                if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                                    String img_url = data.data.toString();
                                    CustomHelloTIMUIController.do_clock(ChatDetailActivity.this,
                                            CustomHelloTIMUIController.m_log_id, img_url, CustomHelloTIMUIController.m_is_gfzy_clock);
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

    private V2TIMAdvancedMsgListener mMsgListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The server is told the page closed before the message listener is removed.
        stop_wz();
        if (mMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        }
    }

    /**
     * Reports that the chat page closed, using the intent's check_in_id or, when that is empty,
     * the static value set by the profile callback in chat(). The reply and any error are not
     * acted on.
     */
    void stop_wz() {
        String check_in_id_s = check_in_id;
        if (TextUtils.isEmpty(check_in_id_s)) {
            check_in_id_s = DemoApplication.check_in_id_chat;
        }
        NetTool.getApi().close_chat_page(check_in_id_s)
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
     * The adapters below read these fields directly, so updates must reassign or change the fields
     * and then notify the adapters.
     */
    private List<KjhfInfoBean> list_kjhf_type = new ArrayList<>();
    private List<KjhfInfoBean> list_kjhf_detail = new ArrayList<>();
    private KjhfTypeListAdapter typeListAdapter = new KjhfTypeListAdapter();
    private KjhfDetailListAdapter detailListAdapter = new KjhfDetailListAdapter();

    /**
     * Loads the doctor's quick-reply groups, marks the first group selected, shows its replies and
     * opens the panel. Failures show the server msg or a generic toast and leave the panel closed.
     */
    void showKjhfDialog() {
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
                                // The untyped data is serialized back to JSON and parsed as a list
                                // of KjhfInfoBean groups, each carrying its own reply_list.
                                list_kjhf_type = JsonUtils.json2List(JsonUtils.x2json(data.data), KjhfInfoBean.class);
                                // The detail list is reset to a new empty list before reassignment, so
                                // an empty type list leaves no stale replies on screen.
                                list_kjhf_detail = new ArrayList<>();
                                // For a non-empty list, the first group is marked selected and its
                                // reply_list fills the detail panel.
                                if (list_kjhf_type != null && list_kjhf_type.size() > 0) {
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
     * Lists the quick-reply groups from list_kjhf_type, paints the selected one blue with white
     * text, and on a tap moves the selection and switches the detail list to that group's replies.
     */
    public class KjhfTypeListAdapter extends RecyclerView.Adapter<KjhfTypeListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_kjhf_list, parent, false);
            return new ThisViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Recycling is turned off for this holder, and every bind sets the background and the
            // listener again.
            holder.setIsRecyclable(false);
            // Every row starts gray and is then painted blue if its group is selected.
            holder.rl_main.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tv_content.setText(list_kjhf_type.get(position).content);
            if (list_kjhf_type.get(position).isSel) {
                holder.rl_main.setBackgroundColor(Color.parseColor("#3495f8"));
                holder.tv_content.setTextColor(Color.WHITE);
            }
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With groups A, B and C and B tapped, every flag is cleared, B's flag is set
                    // and the detail list becomes B's reply_list; both adapters then redraw.
                    list_kjhf_detail = list_kjhf_type.get(position).reply_list;
                    for (KjhfInfoBean tmp : list_kjhf_type) {
                        tmp.isSel = false;
                    }
                    list_kjhf_type.get(position).isSel = true;
                    notifyDataSetChanged();
                    detailListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // json2List may leave the field null, so the count falls back to zero.
            return list_kjhf_type != null ? list_kjhf_type.size() : 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Lists the replies of the selected group from list_kjhf_detail; tapping one closes the panel
     * and puts its text in the input box.
     */
    public class KjhfDetailListAdapter extends RecyclerView.Adapter<KjhfDetailListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_kjhf_list, parent, false);
            return new ThisViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            holder.tv_content.setText(list_kjhf_detail.get(position).content);
            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Picking a reply only fills the input box and moves the cursor to the end of
                    // the text; nothing is sent until the doctor sends it.
                    layDocKjhf.setVisibility(View.GONE);
                    chatLayout.getInputLayout().getInputText().setText(list_kjhf_detail.get(position).content);
                    chatLayout.getInputLayout().getInputText().setSelection(list_kjhf_detail.get(position).content.length());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A group whose reply_list is null shows an empty detail panel instead of failing.
            return list_kjhf_detail != null ? list_kjhf_detail.size() : 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

}
