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
        // latest ones. A call made while a request is still out waits for that request's answer.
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
        isFirst = true;
        if (object instanceof FriendList) {
            FriendList bean = (FriendList) object;
            if (bean == null || bean.getFriends() == null) return;
            // The callback gets one answer: true when an entry's account equals the requested one.
            boolean isFriend = false;
            for (int i = 0; i < bean.getFriends().size(); i++) {
                if (bean.getFriends().get(i).getAccount().equals(account)) {
                    isFriend = true;
                }
            }
            iResult.isFriends(isFriend);

        }
    }

    /**
     * A failed request answers false, and the next call sends a new request. Completion is ignored.
     */
    @Override
    public void onError(String errorMsg, Object... objects) {
        isFirst = true;
        iResult.isFriends(false);
    }

    @Override
    public void onFinish() {
    }


    public interface IResult {
        void isFriends(boolean isFriend);
    }
}
