package com.obtavio.ads.adsclientsdk;

/**
 * Item codes are plain ints grouped in blocks: personal data 0x0001-0x0fff, device data
 * 0x1001-0x1fff, account data 0x2001-0x2fff and records 0x3001-0x3fff. The top four codes of each
 * block are reserved, e.g. 0x0fff - 3 = 0x0ffc (4092) up to 0x0fff (4095). ITEM_OTHERS, 0x8000,
 * lies outside all blocks.
 */
@SuppressWarnings("unused")
public class ItemType {
  private int Value;
  
  /**
   * Counter for the private constructor. Every public constructor resets it to its own value plus
   * one, so after ItemType(5) the next private instance gets 6.
   */
  private static class SwigNext {
    private static int next = 0;
  }
  
  private ItemType() {
    Value = SwigNext.next++;
  }
  
  /**
   * Creating any instance changes the shared counter, not just this object.
   */
  public ItemType(int value) {
	Value = value;
    SwigNext.next = value+1;
  }
  
  public ItemType(ItemType swigEnum) {
    Value = swigEnum.Value;
    SwigNext.next = Value+1;
  }
  
  public final int getValue() { return Value; }
  
  public static ItemType fromInt(int value) {
    return new ItemType(value);
  }
  
  /**
   * Real Name
   */
  public final static int ITEM_REAL_NAME = 1;
  
  /**
   * Real Gender
   */
  public final static int ITEM_GENDER = 2;
  
  /**
   * Real Age
   */
  public final static int ITEM_AGE = 3;
  
  /**
   * ID
   */
  public final static int ITEM_NATIONAL_ID = 4;
  
  /**
   * Passport ID
   */
  public final static int ITEM_PASSPORT_ID = 5;
  
  /**
   * Phone No.
   */
  public final static int ITEM_PHONE_NO = 6;
  
  /**
   * Email
   */
  public final static int ITEM_EMAIL = 7;
  
  /**
   * Home Address
   */
  public final static int ITEM_HOME_ADDRESS = 8;
  
  /**
   * Location
   */
  public final static int ITEM_LOCATION = 0x1001;
  
  /**
   * WIFI List
   */
  public final static int ITEM_WIFI_LIST = 0x1002;
  
  /**
   * IP Address
   */
  public final static int ITEM_IP_ADDRESS = 0x1003;
  
  /**
   * MAC Address
   */
  public final static int ITEM_MAC_ADDRESS = 0x1004;
  
  /**
   * CPU Information
   */
  public final static int ITEM_CPU_INFO = 0x1005;
  
  /**
   * Memory Information
   */
  public final static int ITEM_MEM_INFO = 0x1006;
  
  /**
   * SD Card Information
   */
  public final static int ITEM_SD_INFO = 0x1007;
  
  /**
   * Operating System Information
   */
  public final static int ITEM_OS_INFO = 0x1008;
  
  /**
   * Account ID
   */
  public final static int ITEM_ACCOUNT_ID = 0x2001;
  
  /**
   * IM ID
   */
  public final static int ITEM_IM_ID = 0x2002;
  
  /**
   * Key Email
   */
  public final static int ITEM_KEY_EMAIL = 0x2003;
  
  /**
   * Contacts
   */
  public final static int ITEM_CONTACTS = 0x3001;
  
  /**
   * Call Records
   */
  public final static int ITEM_CALL_RECORDS = 0x3002;
  
  /**
   * SMS Records
   */
  public final static int ITEM_SMS_RECORDS = 0x3003;
  
  /**
   * Im Records
   * 
   */
  public final static int ITEM_IM_RECORDS = 0x3004;
  
  /**
   *  Private information reserve 0
   */
  public final static int ITEM_PERSONAL_INFO_RESERVE_1 = 0x0fff - 3;
  
  /**
   *  Private information reserve 1
   */
  public final static int ITEM_PERSONAL_INFO_RESERVE_2 = 0x0fff - 2;
  
  /**
   *  Private information reserve 2
   */
  public final static int ITEM_PERSONAL_INFO_RESERVE_3 = 0x0fff - 1;
  
  /**
   *  Private information reserve 3
   */
  public final static int ITEM_PERSONAL_INFO_RESERVE_4 = 0x0fff;
  
  /**
   *  Device information reserve 0
   */
  public final static int ITEM_DEVICE_INFO_RESERVE_1 = 0x1fff - 3;
  
  /**
   *  Device information reserve 1
   */
  public final static int ITEM_DEVICE_INFO_RESERVE_2 = 0x1fff - 2;
  
  /**
   *  Device information reserve 2
   */
  public final static int ITEM_DEVICE_INFO_RESERVE_3 = 0x1fff - 1;
  
  /**
   *  Device information reserve 3
   */
  public final static int ITEM_DEVICE_INFO_RESERVE_4 = 0x1fff;
  

  
 /**
  *  Account information reserve 0
   */
  public final static int ITEM_ACCOUNT_INFO_RESERVE_1 = 0x2fff - 3;
  /**
   *  Account information reserve 1
   */
  public final static int ITEM_ACCOUNT_INFO_RESERVE_2 = 0x2fff - 2;
  /**
   *  Account information reserve 2
   */
  public final static int ITEM_ACCOUNT_INFO_RESERVE_3 = 0x2fff - 1;
  /**
   *  Account information reserve 3
   */
  public final static int ITEM_ACCOUNT_INFO_RESERVE_4 = 0x2fff;
  
  /**
   * Personal privacy information reserve 0
   */

  public final static int ITEM_PERSONAL_PRIVACY_RESERVE_1 = 0x3fff - 3;
  /**
   * Personal privacy information reserve 1
   */
  public final static int ITEM_PERSONAL_PRIVACY_RESERVE_2 = 0x3fff - 2;
  /**
   * Personal privacy information reserve 2
   */
  public final static int ITEM_PERSONAL_PRIVACY_RESERVE_3 = 0x3fff - 1;
  /**
   * Personal privacy information reserve 3
   */
  public final static int ITEM_PERSONAL_PRIVACY_RESERVE_4 = 0x3fff;
  
  /**
   * Other type, Custom
   */
  public final static int ITEM_OTHERS = 0x8000;
}
