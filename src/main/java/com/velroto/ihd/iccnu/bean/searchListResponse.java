/*
 * Empty serializable class that declares no fields or methods.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;

public class searchListResponse implements Serializable {
}
