/*
 * Represents a read receipt for one message: the message id, the target it is addressed to, a
 * type, a count and a local readState. Static factories build one from a ChatMessage, a JSONObject
 * constructor parses incoming data, and getJson serializes outgoing data. getJson takes the type
 * from the shape of receiptTo, not from the stored field. The object also travels as a Parcelable
 * and answers isValid for CheckProtocol.
 */
package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.CheckProtocol;
import com.xm258.im2.utils.tools.ChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Receipt implements Parcelable, CheckProtocol {
    //单聊
    private final static int RECEIPT_TYPE_SINGLE = 2;
    //群聊
    private final static int RECEIPT_TYPE_GROUP = 1;
    /**
     * getJson writes this type for targets that ChatUtils.isCodeTwentyFour accepts.
     */
    private final static int RECEIPT_TYPE_NEW_COMING = 3;

    private Integer receiptType;
    private String receiptTo;
    private String receiptMsgId;
    private Integer receiptNum;

    /**
     * transient keeps this out of Java serialization, but writeToParcel still carries it.
     */
    private transient int readState;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }


    public Receipt() {

    }

    /**
     * The target is always the logged-in user's id, and the type is copied from the message code;
     * UserUtils.getLoginUser must return a user here.
     */
    public static Receipt toReceipt(ChatMessage message) {
        Receipt receipt = new Receipt();
        receipt.setReceiptMsgId(message.getMsgId());
        receipt.setReceiptTo(UserUtils.getLoginUser().getId());
        receipt.setReceiptType(message.getMessageCode());
        return receipt;
    }

    //判断是已读还是群已读
    public static Receipt toReceiptOverLook(ChatMessage message) {
        Receipt receipt = new Receipt();
        receipt.setReceiptMsgId(message.getMsgId());
        String to = message.isGroup() ? message.getSessionId() : UserUtils.getLoginUser().getId();

        receipt.setReceiptTo(to);
        receipt.setReceiptType(message.getMessageCode());
        return receipt;

    }

    /**
     * Fills the same fields, from the same sources, as toReceipt.
     */
    public static Receipt forReceiptArray(ChatMessage message) {
        Receipt receipt = new Receipt();
        receipt.setReceiptMsgId(message.getMsgId());
        receipt.setReceiptTo(UserUtils.getLoginUser().getId());
        receipt.setReceiptType(message.getMessageCode());
        return receipt;
    }

    /**
     * optInt and optString fall back to 0 and an empty string for missing keys, so receiptType and
     * receiptNum are never null after this constructor.
     */
    public Receipt(JSONObject jo) {
        receiptType = jo.optInt("receiptType");
        receiptTo = jo.optString("receiptTo");
        receiptMsgId = jo.optString("receiptMsgId");
        receiptNum = jo.optInt("receiptNum");
    }

    /**
     * The receiptType written here is chosen from receiptTo and not from the field. A target that
     * isNumericCode accepts gives 1, one that isCodeTwentyFour accepts gives 3, and anything else
     * gives 2. receiptNum and readState are never written.
     */
    public String getJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("receiptMsgId", (Object) receiptMsgId);
            jo.put("receiptTo", (Object) receiptTo);
            // A null target gets no receiptType key, and org.json drops any key whose value is
            // null.
            if (receiptTo != null) {
                if (ChatUtils.isNumericCode(receiptTo)) {
                    jo.put("receiptType", RECEIPT_TYPE_GROUP);
                } else if (ChatUtils.isCodeTwentyFour(receiptTo)) {
                    jo.put("receiptType", RECEIPT_TYPE_NEW_COMING);
                } else {
                    jo.put("receiptType", RECEIPT_TYPE_SINGLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public Integer getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(Integer receiptType) {
        this.receiptType = receiptType;
    }

    public Integer getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(Integer receiptNum) {
        this.receiptNum = receiptNum;
    }

    public String getReceiptTo() {
        return receiptTo;
    }

    public void setReceiptTo(String receiptTo) {
        this.receiptTo = receiptTo;
    }

    public String getReceiptMsgId() {
        return receiptMsgId;
    }

    public void setReceiptMsgId(String receiptMsgId) {
        this.receiptMsgId = receiptMsgId;
    }


    @Override
    public String toString() {
        return "Receipt{" +
                "receiptType       =" + receiptType + ", " +
                        "receiptNum ='" + receiptNum + '\'' +
                        ", receiptTo       ='" + receiptTo + '\'' +
                        ", receiptMsgId    ='" + receiptMsgId + '\'' +
                        ", readState    ='" + readState + '\'' +
                        '}';
    }

    /**
     * Reads the stored field, not the type getJson derives, and returns false when the type is
     * null.
     */
    public boolean isGroup() {
        return receiptType != null && receiptType == RECEIPT_TYPE_GROUP;
    }

    @Override
    public boolean isValid() {
        // Only receiptMsgId is checked, so a receipt with no target can still pass.
        return !ChatUtils.anyEmpty(new String[]{receiptMsgId});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes msgId, to, type, num and readState in that order; writeValue lets the Integer fields
     * be null. The Parcel constructor must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receiptMsgId);
        dest.writeString(this.receiptTo);
        dest.writeValue(this.receiptType);
        dest.writeValue(this.receiptNum);
        dest.writeInt(this.readState);
    }

    /**
     * readValue returns either the boxed Integer or null, matching what writeValue stored.
     */
    protected Receipt(Parcel in) {
        this.receiptMsgId = in.readString();
        this.receiptTo = in.readString();
        this.receiptType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiptNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.readState = in.readInt();
    }

    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
