package net.almenex.android.base.pub.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The app's user, set with MNet.setMNetUser and sent with every bid request as "mnet_user".
 * yob is the year of birth, 0 when unknown.
 */
public final class MNetUser {
  /**
   * The JSON keys are fixed by these annotations, so the field names can change without changing
   * the request.
   */
  @SerializedName("id")
  private String id;

  @SerializedName("gender")
  private String gender;

  /**
   * As an int it is always sent, and an unknown year goes out as 0.
   */
  @SerializedName("yob")
  private int yob;

  @SerializedName("data")
  private Map<String, String> data;

  @SerializedName("keywords")
  private String keyWords;

  public MNetUser(String id, String gender, int yob, Map<String, String> data, String keyWords) {
    this.id = id;
    this.gender = gender;
    this.yob = yob;
    this.data = data;
    this.keyWords = keyWords;
  }

  public String getId() {
    return id;
  }

  public String getGender() {
    return gender;
  }

  public int getYob() {
    return yob;
  }

  public Map<String, String> getData() {
    return data;
  }

  public String getKeyWords() {
    return keyWords;
  }
}
