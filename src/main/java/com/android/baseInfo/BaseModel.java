/*
 * Empty Serializable base that response models extend so they can be serialized.
 */
package com.android.baseInfo;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
