/*
 * Composes an outgoing mail from a recipient form, a subject field, a WebView rich-text body and
 * an attachment list. onCreateView reads the send type, source mail id and sender from the hosting
 * activity's intent, then builds the views. A later loadDraftIfNeeded call loads the source mail,
 * pre-fills recipients, subject and attachments for reply, reply-all, forward, draft or resend,
 * and starts the web editor with either the quoted original or the stored body. getMailContent
 * runs only after that call has created the editor. It reads the body back asynchronously and
 * packs fields, attachments and body into a DBMailInfo. The contact-picker path expands chosen
 * departments into users, warns about users without an email address and adds the rest to the To,
 * Cc or Bcc field.
 */
package com.xm258.mail.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.a.a_2;
import com.flyco.dialog.a.a;
import com.flyco.dialog.d.c;
import com.google.gson.Gson;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.adapter.AttachmentAdapter;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.bean.MailViewItem;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailSendScroller;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail.view.AccessoryView;
import com.xm258.mail2.kernel.controller.MailSyncManager;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.FileIntentUtils;
import com.xm258.utils.MyTextWatcher;
import com.xm258.view.CloudEditText;
import com.xm258.view.richtext.RichTextCallBack;
import com.telnozo.adapter.UpdatableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Hosts the compose screen; implements the watcher back-index callback so the person-search
 * overlay knows which recipient field is being typed into.
 */
public class MailSendFragment extends BaseFragment implements TextWatcher, View.OnClickListener, MyTextWatcher.FragmentBackIndex, CloudEditText.CloudEditTextClick {
    private ScrollView scrollView;

    /**
     * Created only in initWebEditor, so it stays null until loadDraftIfNeeded has run once;
     * getMailContent dereferences it without a check.
     */
    private MailSendScroller mailWebEditor;

    private ListView attacheListView;
    private AttachmentAdapter attacheAdapter;

    private View attacheHeadView;
    private FrameLayout pickerContainer;

    /**
     * Id of the source mail from the intent; when empty, loadMailInfo returns the current mailInfo
     * field unchanged, which is null on a fresh compose.
     */
    private String mailId;
    /**
     * Falls back to "-1" when the intent extra is missing or empty, so every sendType.equals
     * comparison below runs on a non-null string and matches none of the send-type constants.
     */
    private String sendType;

    /**
     * The source mail for reply, forward, draft or resend; getMailContent reuses this same object
     * as the outgoing mail when it already has an id.
     */
    private DBMailInfo mailInfo;

    /**
     * Together with a forward, draft or resend send type, selects the MailSyncManager source in
     * loadMailInfo instead of the task-manager database model.
     */
    private boolean hadAttach;

    /**
     * Sender address passed in by the caller; fillRecipientFromAddress places it in the To field
     * unless the loaded user owns it.
     */
    private MailAddress fromAddress;

    public EditText subjectEdit, contentEdit;

    /**
     * Each watcher carries the index of its field (0 To, 1 Cc, 2 Bcc) and reports it through
     * backIndex while the user types.
     */
    MyTextWatcher toWatcher, ccWatcher, bccWatcher;
    private ImageView  addCcIcon, addBccIcon, addReIcon, attachIcon;

    private CloudEditText toRecipientsEdit, ccRecipientsEdit, bccRecipientsEdit;

    private WebView webView;

    private Animation enterAnimation, exitAnimation;

    private c promptDialog;

    public AccessoryView accessoryView;

    private a_2 attachDialogBuilder, attachDialogStyle;
    private String viewContent;

    private Button editButton;
    /**
     * True until loadDraftIfNeeded first runs; that call clears it so later calls return at once
     * and the draft is never filled twice.
     */
    private boolean contentLoaded = true;
    /**
     * Copied from the source mail in fillDraftInfo; stays null when there is no source mail.
     */
    public String folderId = null;

    /**
     * Uid of the source mail, or -1 when there is none or its uid is null.
     */
    public long uid = -1;

    /**
     * Person-search overlay shared by all three recipient fields; it is attached into the
     * framelayout container in initViews.
     */
    private SearchItemPerson searchPersonFragment = new SearchItemPerson(1);

    /**
     * Index 0, 1 or 2 of the recipient field last reported by a watcher; while it is still -1,
     * addSelectedPerson matches no case and adds nothing.
     */
    private int currentIndex = -1;

    private int replyType = -1;

    /**
     * Inline (content-id) attachments that are already downloaded; getMailContent sends them
     * together with the adapter's items.
     */
    private List<DBMailAttachment> attachmentList = new ArrayList<>();

    /**
     * Users picked in the last contact selection for each field, kept so the next selection can
     * pre-check those still shown in the field.
     */
    private List<UserItem> ccUsers = new ArrayList<UserItem>();
    private List<UserItem> bccUsers = new ArrayList<UserItem>();
    private List<UserItem> toUsers = new ArrayList<UserItem>();

    /**
     * Shared with the image selector as its pre-selected list.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Target file for a camera photo, created just before the camera opens and exposed through
     * getTempFile.
     */
    private File cameraFile = null;

    private ArrayList<a> popupItems = new ArrayList<>();

    /**
     * Field codes used by selectContacts, getRecipientEditByType, setIconSelected and the
     * deptMemberMap keys; they run 1 to 3, while watcher and addSelectedPerson indexes run 0 to 2.
     */
    public final int TYPE_TO = 1;
    public final int TYPE_CC = 2;
    public final int TYPE_BCC = 3;

    /**
     * Keyed "notMailMember" or "hadMailMember" followed by the field code, for example
     * "hadMailMember2" for Cc; each lookup overwrites the entries for that field.
     */
    private HashMap<String, List<DBUserInfo>> deptMemberMap = new HashMap<>();

    public List<DBMailAttachment> extraAttachments = new ArrayList<>();

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup group, android.os.Bundle bundle) {
        // Intent extras are read before the layout is inflated because initViews and the later
        // draft loading depend on them.
        hadAttach = getActivity().getIntent().getBooleanExtra("hadAttach", false);
        sendType = TextUtils.isEmpty(getActivity().getIntent().getStringExtra("sendType")) ? "-1" : getActivity().getIntent().getStringExtra("sendType");
        replyType = getActivity().getIntent().getIntExtra("replytype", -1);
        mailId = getActivity().getIntent().getStringExtra("id");
        fromAddress = (MailAddress) getActivity().getIntent().getSerializableExtra(MailAddress.class.getName());
        super.onCreateView(inflater, group, bundle);
        android.view.View view = inflater.inflate(com.xm258.R.layout.mail_send_item_, null);

        // initViews must come first: fillRecipientFromAddress writes into toRecipientsEdit, which
        // initViews assigns.
        initViews(view);
        fillRecipientFromAddress();
        loadAnimations();
        initPopupItems();
        return view;
    }

    private void initPopupItems() {
        // Fills popupItems with four labelled entries and creates the two dialog helper fields.
        popupItems.add(new a("相机", 0));
        popupItems.add(new a("从相册选择", 0));
        popupItems.add(new a("附件", 0));
        popupItems.add(new a("取消", 0));

        attachDialogBuilder = new com.flyco.a.c.a();
        attachDialogStyle = new com.flyco.a.b.a();
    }

    /**
     * The caller decides when the draft is loaded; the fields and the adapter created in
     * onCreateView must already exist, because fillDraftInfo writes into them.
     */
    public void loadDraftIfNeeded() {
        if (!contentLoaded) {
            return;
        }

        contentLoaded = false;

        fillDraftInfo();
        initWebEditor(); //绑定view
    }

    /**
     * Pre-fills recipients, subject and attachment list from the source mail according to
     * sendType; returns early on a fresh compose with no source mail.
     */
    private void fillDraftInfo() {
        mailInfo = loadMailInfo();
        if (mailInfo == null) {
            return;
        }

        folderId = mailInfo.getFolderId();
        uid = mailInfo.getUid() == null ? -1 : mailInfo.getUid();
        // The empty branch skips forward, draft, resend and a source mail without To; every other
        // send type, reply included, puts the original sender into To, for example a reply to a
        // mail from one sender gives one To chip for that sender.
        if (sendType.equals(MailDefaults.SEND_TYPE_FORWARD) || sendType.equals(MailDefaults.SEND_TYPE_DRAFT) || sendType.equals(MailDefaults.SEND_TYPE_RESEND) || mailInfo.getTo() == null) {

        } else {
            MailAddress personTo = new MailAddress();
            personTo.setAddress(mailInfo.getFromAddrs());
            personTo.setName(mailInfo.getFromAlias());
            List<MailAddress> toData = new ArrayList<>();
            toData.add(personTo);
            // The sender is turned into the same JSON list form the stored To/Cc/Bcc fields use,
            // so one parser handles both.
            Gson gson = new Gson();
            String strData = gson.toJson(toData);
            addRecipientsFromJson(strData, toRecipientsEdit);
        }
        // Reply-all puts the original To plus Cc, with the login account taken out, into the Cc
        // field and copies the original Bcc into Bcc; the sender already went into To above.
        if (sendType.equals(MailDefaults.SEND_TYPE_REPLY_ALL)) {
            List<MailAddress> toAddressList = MailTextUtils.parseAddressList(mailInfo.getTo());
            List<MailAddress> ccAddressList = MailTextUtils.parseAddressList(mailInfo.getCc());
            if (ccAddressList != null && ccAddressList.size() > 0) {
                toAddressList.addAll(ccAddressList);
            }
            List<MailAddress> allAddressList = MailTextUtils.excludeLoginAccount(toAddressList);
            Gson gson = new Gson();
            String toJson = gson.toJson(allAddressList);
            addRecipientsFromJson(toJson, ccRecipientsEdit);
            if (mailInfo.getBcc() != null) {
                addRecipientsFromJson(mailInfo.getBcc(), bccRecipientsEdit);
            }

        }

        // Draft and resend restore all three recipient fields exactly as stored.
        if (sendType.equals(MailDefaults.SEND_TYPE_DRAFT) || sendType.equals(MailDefaults.SEND_TYPE_RESEND)) {
            if (mailInfo.getTo() != null) {
                addRecipientsFromJson(mailInfo.getTo(), toRecipientsEdit);
            }
            if (mailInfo.getCc() != null) {
                addRecipientsFromJson(mailInfo.getCc(), ccRecipientsEdit);
            }
            if (mailInfo.getBcc() != null) {
                addRecipientsFromJson(mailInfo.getBcc(), bccRecipientsEdit);
            }
        }

        // The reply or forward prefix is applied to the subject after stripReplyPrefix runs on it.
        // Other send types keep the subject and focus the To field, with the form scrolled to the
        // top.
        if (sendType.equals(MailDefaults.SEND_TYPE_REPLY) || sendType.equals(MailDefaults.SEND_TYPE_REPLY_ALL)) {
            mailInfo.setSubject("回复:" + MailTextUtils.stripReplyPrefix(mailInfo.getSubject()));
        } else if (sendType.equals(MailDefaults.SEND_TYPE_FORWARD)) {
            mailInfo.setSubject("转发:" + MailTextUtils.stripReplyPrefix(mailInfo.getSubject()));
        } else {
            toRecipientsEdit.requestFocus();
            toRecipientsEdit.findFocus();
            scrollView.scrollTo(0, 0);
        }
        // Subject set here comes from mailInfo, which the branch above may have just changed in
        // place.
        subjectEdit.setText(mailInfo.getSubject());
        showAttachments(mailInfo);
    }

    /**
     * The adapter shows only attachments without a content id; inline ones are handled by
     * attachInlineImages. The loop has no null check, so getAttachments must not return null here.
     */
    private void showAttachments(DBMailInfo mdmail) {
        List<DBMailAttachment> all = mdmail.getAttachments();
        List<DBMailAttachment> r = new ArrayList<>();
        for (DBMailAttachment a : all) {
            if (TextUtils.isEmpty(a.getContentId())) {
                r.add(a);
            }
        }
        attacheAdapter.setAdapterData(r);
    }

    /**
     * Binds the rich-text editor to the WebView and the scroll view, then loads a body only when
     * the source mail has content.
     */
    private void initWebEditor() {
        mailWebEditor = new MailSendScroller(getActivity(), webView);
        if (mailWebEditor != null) {
            mailWebEditor.setScrollView(scrollView);
            mailWebEditor.setSendFragment(this);
            if (mailInfo != null && mailInfo.getContent() != null) {

                // Reply, reply-all and forward quote the original; the sender's display name is
                // looked up asynchronously and the address is used when no user is found.
                if (sendType.equals(MailDefaults.SEND_TYPE_REPLY) || sendType.equals(MailDefaults.SEND_TYPE_REPLY_ALL) || sendType.equals(MailDefaults.SEND_TYPE_FORWARD)) {

                    MailUserUtils.getUserFromMailAddress(mailInfo.getFromAddrs(), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo data) {
                            handleUser(data);
                        }

                        public void handleUser(DBUserInfo user) {
                            String mailFrom;
                            String mailAddr = mailInfo.getFromAddrs();
                            if (user != null) {
                                mailFrom = user.getUsername();
                            } else {
                                mailFrom = mailAddr;
                            }
                            // Two blank paragraphs leave room above a blockquote that holds a
                            // header line with the send date and sender, followed by the original
                            // HTML.
                            mailWebEditor.setContent("<p>&nbsp;</p><p>&nbsp;</p><blockquote style=\"margin-top: 0px; margin-bottom: 0px; margin-left: 0.5em;\"><p>在&nbsp;&nbsp;" +
                                    CommonUtils.formatDateHourMinute(mailInfo.getSendDate()) + "&nbsp;&nbsp;" + mailFrom + "&nbsp;&nbsp;写道</p>"
                                    + mailInfo.getContent() + "</blockquote>");
                            mailWebEditor.setFocus();
                        }
                    });
                } else {
                    // Draft and resend bodies are loaded as stored, without quoting.
                    mailWebEditor.setContent(mailInfo.getContent());
                }
            }
            attachInlineImages();
        }

    }

    /**
     * Attachments with a content id are bound into the editor body by cid and, once downloaded, go
     * into attachmentList to be sent. The rest are taken out of attachmentList because
     * getMailContent adds the adapter's items as well.
     */
    private void attachInlineImages() {
        if (mailInfo != null && mailInfo.getAttachments() != null && mailInfo.getAttachments().size() > 0) {
            for (DBMailAttachment attachment : mailInfo.getAttachments()) {
                if (!TextUtils.isEmpty(attachment.getContentId())) {
                    mailWebEditor.setImage(attachment.getContentId(), attachment.getLocalPath());
                    if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                        attachmentList.add(attachment);
                    }
                } else {
                    attachmentList.remove(attachment);
                }
            }
        }

    }

    /**
     * Assigns and returns the mailInfo field. Forward, draft or resend with attachments reads
     * through MailSyncManager and makes the list editable; every other case reads the task-manager
     * database model.
     */
    private DBMailInfo loadMailInfo() {
        if (!TextUtils.isEmpty(mailId)) {
            if (hadAttach && (sendType.equals(MailDefaults.SEND_TYPE_FORWARD) || sendType.equals(MailDefaults.SEND_TYPE_DRAFT) || sendType.equals(MailDefaults.SEND_TYPE_RESEND))) {
                mailInfo = MailSyncManager.getInstance().getMailInfo(mailId);
                attacheAdapter.setEditable(true);
            } else {
                mailInfo = MailTaskManager.getInstance().getDBMailInfoModel().getInfo(mailId);
            }
        }
        return mailInfo;
    }

    /**
     * Skipped when no sender was passed or its address fails CommonUtils.matchesRegex.
     */
    private void fillRecipientFromAddress() {
        if (fromAddress == null)
            return;

        if (!CommonUtils.matchesRegex(fromAddress.getAddress())) {
            return;
        }

        MailUserUtils.getUserInfo(new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                handleUser(data);
            }

            public void handleUser(DBUserInfo u) {
                // The sender goes into To when the loaded user is null, has no email list, or does
                // not list this address, so an address the user owns is not added.
                if (u == null || u.getEmail_info() == null || !u.getEmail_info().contains(fromAddress.getAddress())) {
                    addRecipient(toRecipientsEdit, fromAddress.getName(),
                            fromAddress.getAddress());
                }
            }
        });

    }

    /**
     * Blank names fall back to the address, so every chip shows some text; an empty parsed list
     * adds nothing.
     */
    private void addRecipientsFromJson(String json, CloudEditText recipients) {
        List<MailAddress> list = MailTextUtils.parseAddressList(json);
        if (list.size() > 0) {
            for (MailAddress addr : list) {
                String name = addr.getName();
                String address = addr.getAddress();
                if (name == null || name.equals("")) {
                    name = address;
                }
                addRecipient(recipients, name, address);
            }
        }
    }

    /**
     * Each add is followed by a refresh so the new span is drawn at once.
     */
    private void addRecipient(CloudEditText recipients, String name, String address) {
        recipients.addSpanItem(name, address);
        recipients.refreshSpanItems();
    }

    /**
     * Read after the camera returns, to find the photo that was just taken.
     */
    public File getTempFile() {
        return cameraFile;
    }

    private void loadAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(getActivity(),
                com.xm258.R.anim.cc_com_in);
        exitAnimation = AnimationUtils.loadAnimation(getActivity(),
                com.xm258.R.anim.cc_come_out);
    }

    public void initViews(android.view.View view) {
        scrollView = (ScrollView) view.findViewById(com.xm258.R.id.scroller);

        // The search overlay is committed into the container, which starts out in whatever
        // visibility the layout gives it; doPersonSelectItem hides it after a pick.
        getActivity().getSupportFragmentManager().beginTransaction().add(com.xm258.R.id.framelayout, searchPersonFragment).commit();
        pickerContainer = (FrameLayout) view.findViewById(com.xm258.R.id.framelayout);

        // watcher and click indexes: 0 = to, 1 = cc, 2 = bcc
        toRecipientsEdit = (CloudEditText) view.findViewById(com.xm258.R.id.et_mail_recipients);
        toWatcher = new MyTextWatcher(0, searchPersonFragment, pickerContainer, toRecipientsEdit);
        toWatcher.setBackIndexListener(this);
        toRecipientsEdit.addTextChangedListener(toWatcher);
        toRecipientsEdit.setCloudEditTextClick(this, 0);

        // The overlay needs the outer scroll view so it can scroll the form.
        searchPersonFragment.setScrollView(scrollView);

        ccRecipientsEdit = (CloudEditText) view.findViewById(com.xm258.R.id.et_mail_cc);
        ccWatcher = new MyTextWatcher(1, searchPersonFragment, pickerContainer, ccRecipientsEdit);
        ccWatcher.setBackIndexListener(this);
        ccRecipientsEdit.addTextChangedListener(ccWatcher);
        ccRecipientsEdit.setCloudEditTextClick(this, 1);

        bccRecipientsEdit = (CloudEditText) view.findViewById(com.xm258.R.id.et_mail_mc);
        bccWatcher = new MyTextWatcher(2, searchPersonFragment, pickerContainer, bccRecipientsEdit);
        bccWatcher.setBackIndexListener(this);
        bccRecipientsEdit.addTextChangedListener(bccWatcher);
        bccRecipientsEdit.setCloudEditTextClick(this, 2);

        addReIcon = (ImageView) view.findViewById(com.xm258.R.id.add_mail_re);
        addCcIcon = (ImageView) view.findViewById(com.xm258.R.id.add_mail_cc);
        addBccIcon = (ImageView) view.findViewById(com.xm258.R.id.add_mail_mc);

        addReIcon.setOnClickListener(this);
        addCcIcon.setOnClickListener(this);
        addBccIcon.setOnClickListener(this);

        subjectEdit = (EditText) view.findViewById(com.xm258.R.id.editText_su);
        // Registered with the shared onClick, which ends in its default branch and gives the
        // subject field focus.
        subjectEdit.setOnClickListener(this);
        subjectEdit.addTextChangedListener(this);

        MailViewItem subjectItem = new MailViewItem(null, null, null);

        attachIcon = (ImageView) view.findViewById(com.xm258.R.id.add_mail_fj);
        attachIcon.setOnClickListener(this);

        contentEdit = (EditText) view.findViewById(com.xm258.R.id.content);
        contentEdit.addTextChangedListener(this);
        // The plain-text body field is hidden; the WebView holds the body.
        contentEdit.setVisibility(View.GONE);
        MailViewItem contentItem = new MailViewItem(null, contentEdit, null);


        accessoryView = (AccessoryView) view.findViewById(com.xm258.R.id.stretchShrink);
        accessoryView.setAccessoryAction(1);
        webView = (WebView) view.findViewById(com.xm258.R.id.wb_mail_send);

        editButton = (Button) view.findViewById(com.xm258.R.id.btn_mail_edit);
        view.findViewById(com.xm258.R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Only onEndClickItem acts: it opens the attachment's local file with an intent built from
        // its path.
        accessoryView.setRequestAttacheListener(new AccessoryView.RequestAttacheListener() {
            @Override
            public void onDeleteClickItem() {
            }

            @Override
            public void onDowingClickItem(View view,
                                          DBMailAttachment item) {

            }

            @Override
            public void onEndClickItem(
                    DBMailAttachment item) {
                Intent intent = FileIntentUtils.getOpenFileIntent(item.getLocalPath());
                startActivity(intent);
            }
        });

        attacheHeadView = LayoutInflater.from(getActivity())
                .inflate(com.xm258.R.layout.item_attache_head, null);
        attacheListView = (ListView) view.findViewById(com.xm258.R.id.lv_attache);
        attacheAdapter = new AttachmentAdapter(getActivity(), attacheListView);
        // The header row carries the count and total-size text that updateAttachmentView writes.
        attacheListView.addHeaderView(attacheHeadView);
        attacheListView.setAdapter(attacheAdapter);
        attacheListView.setEnabled(false);
        attacheAdapter.setEditable(true);
        attacheAdapter.setOperate(3);
        // Each adapter change re-runs updateAttachmentView so the header and visibility follow the
        // list.
        attacheAdapter.setUpdateListener(new UpdatableAdapter.UpdateListener() {
            @Override
            public void onUpdate() {
                updateAttachmentView(attacheAdapter.getAllItems());
            }
        });
        // Starts with an empty list so getAllItems returns a list from the first call on.
        attacheAdapter.setAdapterData(new ArrayList<DBMailAttachment>());
    }

    /**
     * Hides the list when it is empty. Otherwise it sums the sizes for the header, for example two
     * attachments of "1024" and "2048" give a count of 2 and a total of 3072 bytes before
     * formatting. Sizes must be decimal strings: a null or non-numeric size makes Long.parseLong
     * throw.
     */
    public void updateAttachmentView(List<DBMailAttachment> attachments) {
        int count = attachments.size();
        attacheListView.setVisibility(View.GONE);
        if (count > 0) {
            attacheListView.setVisibility(View.VISIBLE);
            long size = 0;
            for (DBMailAttachment ma : attachments) {
                size += Long.parseLong(ma.getSize());
            }

            TextView attacheTxt = (TextView) attacheHeadView.findViewById(com.xm258.R.id.tv_attache_text);
            attacheTxt.setText("附件" + count + "个" + " 共" + CommonUtils.formatFileSize(size));
        }
    }

    /**
     * Asynchronous: the finished DBMailInfo arrives through callBack once the editor returns its
     * HTML.
     */
    public void getMailContent(final MailInterface<DBMailInfo> callBack) {
        mailWebEditor.getContent(new RichTextCallBack() {
            @Override
            public void onResponse(String content) {

                // A source mail with an id is reused so a saved draft keeps its identity;
                // otherwise a new object is built.
                if (mailInfo == null || TextUtils.isEmpty(mailInfo.getId())) {
                    mailInfo = new DBMailInfo();
                }

                // An alias, not a copy: everything set below also changes the mailInfo field.
                DBMailInfo mailInfoTmp = mailInfo;

                List<String> toCList = toRecipientsEdit.getAllReturnStringList();
                // An empty field yields null rather than an empty JSON list.
                mailInfoTmp.setTo(buildAddressJson(toCList));

                List<String> ccCList = ccRecipientsEdit.getAllReturnStringList();
                mailInfoTmp.setCc(buildAddressJson(ccCList));

                List<String> bccCList = bccRecipientsEdit.getAllReturnStringList();
                mailInfoTmp.setBcc(buildAddressJson(bccCList));

                mailInfoTmp.setSubject(subjectEdit.getText().toString());

                // Inline attachments go first and the adapter's file attachments after them;
                // attachInlineImages has already taken adapter-type items out of attachmentList,
                // so each attachment is added once.
                List<DBMailAttachment> allAttachments = new ArrayList<DBMailAttachment>();

                if (attachmentList != null && attachmentList.size() > 0) {
                    allAttachments.addAll(attachmentList);
                }

                List<DBMailAttachment> mailAttachments = getAttachmentItems();
                if (mailAttachments != null && mailAttachments.size() > 0) {
                    allAttachments.addAll(mailAttachments);
                }

                mailInfoTmp.setAttachments(allAttachments);

                // Local image paths in the body are rewritten to cid references, for example a
                // body image at a local path whose attachment has content id "img1" becomes
                // "cid:img1". Only paths that appear in the body are touched.
                for (DBMailAttachment attachment : allAttachments) {
                    String localPath = attachment.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        if (content.contains(localPath)) {
                            content = content.replace(localPath, "cid:" + attachment.getContentId());
                        }
                    }
                }

                mailInfoTmp.setContent(content);
                mailInfoTmp.setType(2);
                callBack.onSuccess(mailInfoTmp);
            }
        });
    }

    /**
     * Each string from the field becomes one MailAddress used as both name and address, serialized
     * with Gson; an empty list returns null.
     */
    private String buildAddressJson(List<String> toCList) {
        String json = null;
        if (toCList.size() > 0) {
            List<MailAddress> mailAddressList = new ArrayList<MailAddress>();
            for (String address : toCList) {
                MailAddress mailAddress = new MailAddress();
                mailAddress.setName(address);
                mailAddress.setAddress(address);
                mailAddressList.add(mailAddress);
            }

            Gson gson = new Gson();
            json = gson.toJson(mailAddressList);
        }
        return json;
    }

    /**
     * Pre-checks, in the contact picker, the users from this field's last selection whose username
     * equals a chip's name. Matching is by display name, so two chips with the same name add that
     * user twice.
     */
    private void selectContacts(final int type) {
        final List<UserItem> toList = new ArrayList<>();
        switch (type) {
            case TYPE_CC:
                List<CloudEditText.SpanItem> ccSpanList = ccRecipientsEdit.getSpan();
                for (CloudEditText.SpanItem s : ccSpanList) {
                    for (UserItem user : ccUsers) {
                        if (s.getName().equals(((DBUserInfo) user.getItem()).getUsername())) {
                            toList.add(user);
                        }
                    }
                }

                MailUserUtils.selectContact(getActivity(), toList, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> selectedUsers, Context context) {
                        // The field is cleared before the new selection is applied, so the picker
                        // result replaces its content. An empty result leaves the field empty and
                        // keeps the remembered users.
                        ccRecipientsEdit.clearSpanItems();

                        if (selectedUsers != null && selectedUsers.size() > 0) {
                            ccUsers.clear();
                            ccUsers.addAll(selectedUsers);
                            resolveSelectedUsers(selectedUsers, type);
                        }
                        // checkedComplete runs whether or not anything was chosen.
                        UserManager.getInstance().checkedComplete();
                    }
                });


                break;
            case TYPE_BCC:
                List<CloudEditText.SpanItem> bccSpanList = bccRecipientsEdit.getSpan();
                for (CloudEditText.SpanItem s : bccSpanList) {
                    for (UserItem user : bccUsers) {
                        if (s.getName().equals(((DBUserInfo) user.getItem()).getUsername())) {
                            toList.add(user);
                        }
                    }
                }

                MailUserUtils.selectContact(getActivity(), toList, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> selectedUsers, Context context) {
                        // Same flow as the Cc case, applied to the Bcc field and bccUsers.
                        bccRecipientsEdit.clearSpanItems();
                        if (selectedUsers != null && selectedUsers.size() > 0) {
                            bccUsers.clear();
                            bccUsers.addAll(selectedUsers);
                            resolveSelectedUsers(selectedUsers, type);
                        }
                        UserManager.getInstance().checkedComplete();
                    }
                });

                break;
            case TYPE_TO:
                List<CloudEditText.SpanItem> toSpanList = toRecipientsEdit.getSpan();
                for (CloudEditText.SpanItem s : toSpanList) {
                    for (UserItem user : toUsers) {
                        if (s.getName().equals(((DBUserInfo) user.getItem()).getUsername())) {
                            toList.add(user);
                        }
                    }
                }

                MailUserUtils.selectContact(getActivity(), toList, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> selectedUsers, Context context) {
                        // Same flow as the Cc case, applied to the To field and toUsers.
                        toRecipientsEdit.clearSpanItems();

                        if (selectedUsers != null && selectedUsers.size() > 0) {
                            toUsers.clear();
                            toUsers.addAll(selectedUsers);
                            resolveSelectedUsers(selectedUsers, type);
                        }
                        UserManager.getInstance().checkedComplete();
                    }
                });
                break;
        }

    }

    /**
     * Reads back the two lists that loadUsersByIds just stored for this field. Users without an
     * email are named in a one-button dialog, and users with an email are added to the field
     * either way.
     */
    private void showUnmatchedMembersPrompt(int type) {
        List<DBUserInfo> userListNotMailMember = deptMemberMap.get("notMailMember" + type);
        List<DBUserInfo> userListHadMailMember = deptMemberMap.get("hadMailMember" + type);
        if (userListNotMailMember != null && userListNotMailMember.size() > 0) {
            String memberString = joinUsernames(userListNotMailMember);
            promptDialog = DialogUtil.PromptDialogOneBtn(context, "这些用户还没有添加邮箱地址", memberString, new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    promptDialog.dismiss();
                }
            });
        }
        addMembersToField(type, userListHadMailMember);
    }

    /**
     * Unknown codes fall back to the To field.
     */
    private CloudEditText getRecipientEditByType(final int type) {
        CloudEditText edittext = toRecipientsEdit;
        switch (type) {
            case TYPE_CC:
                edittext = ccRecipientsEdit;
                break;
            case TYPE_BCC:
                edittext = bccRecipientsEdit;
                break;
            case TYPE_TO:
                edittext = toRecipientsEdit;
                break;
        }
        return edittext;
    }

    /**
     * Marks the add icon of the field that just received members.
     */
    private void setIconSelected(final int type) {
        switch (type) {
            case TYPE_CC:
                addCcIcon.setSelected(true);
                break;
            case TYPE_BCC:
                addBccIcon.setSelected(true);
                break;
            case TYPE_TO:
                addReIcon.setSelected(true);
                break;
        }
    }

    /**
     * Splits the picked items into person ids and department ids, both parsed from string ids.
     * When departments were picked, their member ids are fetched asynchronously and appended to
     * the same final list before the users are loaded.
     */
    private void resolveSelectedUsers(List<UserItem> selectedUsers,
                                      final int type) {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            final List<Long> userIds = new ArrayList<Long>();
            List<Long> deptIds = new ArrayList<Long>();
            for (UserItem user : selectedUsers) {
                // type 1 is a person, type 2 a department
                if (user.getType() == 1) {
                    userIds.add(Long.parseLong(user.getId()));
                } else if (user.getType() == 2) {
                    deptIds.add(Long.parseLong(user.getId()));
                }
            }
            if (deptIds.size() > 0) {
                MailUserUtils.getUserListByDeptIds(deptIds, new DMListener<List<Long>>() {
                    @Override
                    public void onFinish(List<Long> data) {
                        onUserIdsLoaded(data);
                    }

                    public void onUserIdsLoaded(List<Long> deptUserIds) {
                        if (deptUserIds != null && deptUserIds.size() > 0) {
                            userIds.addAll(deptUserIds);
                        }
                        loadUsersByIds(userIds, type);

                    }
                });
            } else {
                loadUsersByIds(userIds, type);
            }
        }
    }

    /**
     * Splits the loaded users by whether they have any email address and stores both lists under
     * this field's code; an empty or null result ends the flow without a prompt.
     */
    private void loadUsersByIds(
            List<Long> userIds, final int type) {
        MailUserUtils.getUserListByUserIds(userIds, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                handleUsers(data);
            }

            public void handleUsers(List<DBUserInfo> userList) {
                if (userList != null && userList.size() > 0) {
                    List<DBUserInfo> userListNotMailMember = new ArrayList<DBUserInfo>();
                    List<DBUserInfo> userListHadMailMember = new ArrayList<DBUserInfo>();
                    for (DBUserInfo u : userList) {
                        List<String> emails = u.getEmail_info();
                        if (emails == null || emails.size() <= 0) {
                            userListNotMailMember.add(u);//未设置邮箱
                            continue;
                        }
                        userListHadMailMember.add(u);//设置邮箱
                    }

                    deptMemberMap.put("notMailMember" + type, userListNotMailMember);
                    deptMemberMap.put("hadMailMember" + type, userListHadMailMember);

                    showUnmatchedMembersPrompt(type);
                }
            }
        });

    }

    /**
     * Joins names with commas and drops the trailing one, for example A and B give "A,B," then
     * "A,B". A lone empty username gives ",", whose last comma is at index 0, so it is kept.
     */
    private String joinUsernames(List<DBUserInfo> userListNotMailMember) {
        String memberString = "";
        if (userListNotMailMember != null && userListNotMailMember.size() > 0) {
            for (DBUserInfo u : userListNotMailMember) {
                memberString += u.getUsername() + ",";
            }
        }
        if (!TextUtils.isEmpty(memberString) && (memberString.lastIndexOf(",") > 0)) {
            memberString = memberString.substring(0, memberString.length() - 1);
        }
        return memberString;
    }

    /**
     * Every address of a user becomes its own chip, so a user with two addresses adds two.
     * loadUsersByIds only puts users with a non-empty email list here.
     */
    private void addMembersToField(final int type, List<DBUserInfo> userListHadMailMember) {
        if (userListHadMailMember != null && userListHadMailMember.size() > 0) {

            CloudEditText edittext = getRecipientEditByType(type);
            setIconSelected(type);
            for (DBUserInfo u : userListHadMailMember) {
                List<String> emails = u.getEmail_info();
                for (String e : emails) {
                    addRecipient(edittext, u.getUsername(), e);
                }
            }
        }
    }


    @Override
    public void onClick(android.view.View v) {
        // Views without their own case, such as the subject field, take focus in the default
        // branch.
        switch (v.getId()) {
            case com.xm258.R.id.add_mail_cc:
                selectContacts(TYPE_CC);
                break;
            case com.xm258.R.id.add_mail_fj:
                showAttachmentDialog();
                break;
            case com.xm258.R.id.add_mail_mc:
                selectContacts(TYPE_BCC);
                break;
            case com.xm258.R.id.add_mail_re:
                selectContacts(TYPE_TO);
                break;
            default:
                v.setFocusable(true);
                v.requestFocus();
                break;
        }

    }

    /**
     * Appends to the list returned by getAllItems and hands it back to the adapter; the attach
     * icon shows selected while the list is non-empty.
     */
    public void addAttachments(List<DBMailAttachment> attachments) {
        List<DBMailAttachment> oldAttachments = attacheAdapter.getAllItems();
        oldAttachments.addAll(attachments);
        attacheAdapter.setAdapterData(oldAttachments);
        if (oldAttachments != null && oldAttachments.size() > 0) {
            attachIcon.setSelected(true);
        } else {
            attachIcon.setSelected(false);
        }
    }

    /**
     * True when there is no source mail or it has no attachments. Otherwise true only if every
     * source attachment is non-null and has a local path; it checks the source mail, not the
     * adapter.
     */
    public boolean hasLocalAttachmentsOnly() {
        if (mailInfo == null) {
            return true;
        }

        if (mailInfo.getAttachments() == null || mailInfo.getAttachments().size() <= 0) {
            return true;
        }

        for (DBMailAttachment attachment : mailInfo.getAttachments()) {
            if (attachment == null || TextUtils.isEmpty(attachment.getLocalPath())) {
                return false;
            }
        }

        return true;
    }

    /**
     * The limit is 25 * 1024 * 1024 = 26,214,400 bytes and counts only the adapter's items, not
     * inline images. A total equal to the limit still passes because the test is strictly greater.
     * Sizes must parse as longs, as in updateAttachmentView.
     */
    public boolean isAttachmentSizeExceeded() {
        long totalSize = 0;
        if (attacheAdapter.getAllItems().size() > 0) {
            for (DBMailAttachment mailAttachment : attacheAdapter.getAllItems()) {
                totalSize += Long.parseLong(mailAttachment.getSize());
            }
        }
        return totalSize > 25 * 1024 * 1024;//最大允许25M
    }

    public List<DBMailAttachment> getAttachmentItems() {
        return attacheAdapter.getAllItems();
    }

    /**
     * Sheet positions are 0 camera, 1 album, 2 file picker. Each choice starts an activity for a
     * result with request code 200, 100 or 300 respectively, and the album and file choices first
     * ask for external-storage permission. A refused permission does nothing.
     */
    public void showAttachmentDialog() {
        final String[] stringItems = {"相机", "从相册中选择", "附件"};
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), stringItems, null);
        dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1://从相册中选择
                        ((BasicActivity) context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                MultiImageSelectorActivity.startForResultWithDefault(
                                        getActivity(),
                                        selectedImages,
                                        9,
                                        1,
                                        true,
                                        "确认",
                                        100);
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        dialog.dismiss();
                        break;
                    case 2:
                        ((BasicActivity) context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                Intent filePickerIntent = new Intent(getActivity(), ExFilePickerActivity.class);
                                filePickerIntent.putExtra("needScrollKey", true);
                                // Started through the activity, so the result is delivered to the
                                // activity's onActivityResult rather than this fragment's; the
                                // zero transition turns off the window animation.
                                getActivity().startActivityForResult(filePickerIntent, 300);
                                getActivity().overridePendingTransition(0, 0);
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        dialog.dismiss();
                        break;
                    case 0://相机
                        // The photo file is created before the camera opens so getTempFile can
                        // name it when the result comes back.
                        cameraFile = MediaUtils.createImageFile(getActivity());
                        CommonUtils.openCameraWithPermission(200, context, cameraFile);
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * Called by the watcher of the field being typed into; doPersonSelectItem later reads the
     * index.
     */
    @Override
    public void backIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public void viewToStr(String content) {
        this.viewContent = content;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Event-bus handler for the search overlay's pick. The person goes into the field last
     * reported through backIndex, and the overlay is hidden even when no field was recorded.
     */
    @Subscriber(tag = "MailBadgeEventBus.Notice_SelectPerson")
    public void doPersonSelectItem(DBUserInfo node) {
        addSelectedPerson(node.getUsername(), node.getEmailForSearchCascade(), currentIndex);
        pickerContainer.setVisibility(View.GONE);
    }

    /**
     * Uses the watcher indexes 0 to 2, not the TYPE_ codes; any other index adds nothing.
     */
    public void addSelectedPerson(String name, String email, int index) {
        switch (index) {
            case 0:
                toRecipientsEdit.addSpanItem(name, email);
                toRecipientsEdit.refreshSpanItems();
                break;


            case 1:
                ccRecipientsEdit.addSpanItem(name, email);

                ccRecipientsEdit.refreshSpanItems();
                break;


            case 2:
                bccRecipientsEdit.addSpanItem(name, email);
                bccRecipientsEdit.refreshSpanItems();
                break;
        }

    }

    @Override
    public void cloudItemClick(List<String> str, String c, int index) {
        // Prints the clicked chip data to standard output; none of the branches acts on it.
        System.out.println(str.toString() + "//" + c + "//" + index);
        switch (index) {
            case TYPE_TO:

                break;


            case TYPE_CC:

                break;


            case TYPE_BCC:

                break;
        }
    }

    /**
     * Sum of the header heights above the body. Measured heights are zero until the views have
     * been through a layout pass.
     */
    public int getRecipientsHeight() {
        return toRecipientsEdit.getMeasuredHeight() +
                ccRecipientsEdit.getMeasuredHeight() +
                bccRecipientsEdit.getMeasuredHeight() +
                subjectEdit.getMeasuredHeight() +
                attacheListView.getHeight();
    }

    public int getTopOffset() {
        // Assumes the host is MailSendActivity; any other host makes the cast throw
        // ClassCastException.
        return ((MailSendActivity) getActivity()).getTitleBuilder().getActionMenuHeight();
    }
}
