/*
 * Stores, removes and checks per-conversation @ records in the local database cache. Each record
 * is tagged with the IM id saved in the Userinfo preferences under imid, the same key
 * MyAppUtils.saveImID writes. Every method reads that id fresh and passes it to the DAO with each
 * query.
 */
package com.android.lexin.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baseInfo.AtBean;
import com.android.persistence.DataBaseCache;

import java.util.List;

public class AtUtils {

    /**
     * Returns a new instance on each call; instances hold no state, so any one serves.
     */
    public static AtUtils getInstance(){
        return new AtUtils();
    }

    /**
     * 插入@数据
     * @param context
     * @param id
     * @param uuid
     */
    public void insertAtData (Context context,String id,String uuid){
        AtBean at = new AtBean();
        at.setCid(id);
        at.setUuid(uuid);
        at.setIm_id(getImID(context));
        DataBaseCache baseCache = DataBaseCache.getInstance(context);
        baseCache.getAtBeanDao().insertOne(at);
    }

    /**
     * 删除@数据
     * @param context
     * @param id
     * @param uuid
     */
    public int deleteAtData (Context context,String id,String uuid){
        DataBaseCache baseCache = DataBaseCache.getInstance(context);
        // Returns the DAO's result unchanged.
        return baseCache.getAtBeanDao().deleteAtBean(getImID(context), id, uuid);
    }

    /**
     * 删除id下所有的@数据
     * @param context
     * @param id
     */
    public void deleteAllAt (Context context,String id){
        DataBaseCache baseCache = DataBaseCache.getInstance(context);
        baseCache.getAtBeanDao().deletAllAt(getImID(context),id);
    }

    /**
     * 判断是否有@数据
     * @param context
     * @param id
     * @return
     */
    public boolean hasAt (Context context,String  id){
        boolean isAt = false;
        DataBaseCache baseCache = DataBaseCache.getInstance(context);
        List<AtBean> bean = baseCache.getAtBeanDao().getAtBeanById(getImID(context), id);
        // A null list and an empty list both count as having no @ record.
        if (bean != null && bean.size() > 0){
            isAt = true;
        }
       return isAt;
    }

    public String getImID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Userinfo", context.MODE_PRIVATE);
        return preferences.getString("imid", "");
    }
}
