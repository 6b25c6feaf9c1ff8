package com.android.lexin.model.utils;

import android.content.Context;

import com.android.baseInfo.FriendList;
import com.android.lexin.model.Conversation.ConversationTool;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;

/**
 * Shared instance that checks whether an account is in the friend list fetched from the server.
 * The answer arrives through IResult.
 */
public class CheckUser implements HttpResult {

    private static volatile CheckUser instance = null;
    private boolean isFirst = true;
    private Converter converter;
    private IResult iResult;
    private String account;

    public static CheckUser getInstance() {
        if (instance == null) {
            synchronized (ConversationTool.class) {
                if (instance == null) {
                    instance = new CheckUser();
                }
            }
        }
        return instance;
    }

    public void isFriends(Context mContext, String account, IResult iResult) {
        // The account and callback are replaced on every call, so a response is compared with the
        // latest ones.
        this.account = account;
        this.iResult = iResult;
        converter = Converter.getInitialization(MyAppUtils.getToken(mContext));
        if (isFirst) {
            isFirst = false;
            converter.getFriends(mContext, this);
        }
    }

    @Override
    public void onSuccess(Object object, Object... objects) {
        if (object instanceof FriendList) {
            FriendList bean = (FriendList) object;
            if (bean == null || bean.getFriends() == null) return;
            // The callback gets false first, then true for each entry whose account equals the
            // requested one.
            iResult.isFriends(false);
            for (int i = 0; i < bean.getFriends().size(); i++) {
                if (bean.getFriends().get(i).getAccount().equals(account)) {
                    iResult.isFriends(true);
                }
            }

        }
    }

    /**
     * Errors and completion are ignored, so nothing reaches the callback on failure.
     */
    @Override
    public void onError(String errorMsg, Object... objects) {
    }

    @Override
    public void onFinish() {
    }


    public interface IResult {
        void isFriends(boolean isFriend);
    }
}
