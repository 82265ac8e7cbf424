package com.solsanix.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user. UserInfoDBHelper keeps it in SharedPreferences under keys equal to the field
 * names.
 */
public class UserInfo implements Parcelable {
	/**
	 * The field names are also the SharedPreferences keys, so renaming a field leaves the value
	 * stored under the old key unread.
	 */
	private String User_Id;
	private String User_Name;
	private String User_Pwd;
	private String User_AvatarURL;
	private String User_ProfileURL;
	private String User_Email;
	private int User_Gender;
	private int User_Platform_Id;
	private String User_Platform_UUID;
	private String User_Platform_Name;
	private String User_Platform_AccessToken;
	private String User_UUID;

	public UserInfo() {
	}

	/**
	 * Reads fields in the same order and with the same types as writeToParcel.
	 */
	public UserInfo(Parcel in) {
		User_Id = in.readString();
		User_Name = in.readString();
		User_Pwd = in.readString();
		User_AvatarURL = in.readString();
		User_ProfileURL = in.readString();
		User_Email = in.readString();
		User_Gender = in.readInt();
		User_Platform_Id = in.readInt();
		User_Platform_UUID = in.readString();
		User_Platform_Name = in.readString();
		User_Platform_AccessToken = in.readString();
		User_UUID = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order and these types are what UserInfo(Parcel) reads back; a field added or moved
		// here must change there at the same position.
		dest.writeString(User_Id);
		dest.writeString(User_Name);
		dest.writeString(User_Pwd);
		dest.writeString(User_AvatarURL);
		dest.writeString(User_ProfileURL);
		dest.writeString(User_Email);
		// Gender and platform id are ints. Writing them with writeString, or in another slot,
		// would shift every later field on reading.
		dest.writeInt(User_Gender);
		dest.writeInt(User_Platform_Id);
		dest.writeString(User_Platform_UUID);
		dest.writeString(User_Platform_Name);
		dest.writeString(User_Platform_AccessToken);
		dest.writeString(User_UUID);
	}

	/**
	 * Parcelable needs a public static field named exactly CREATOR; without it the object cannot
	 * be read back from an Intent or Bundle.
	 */
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			return new UserInfo(source);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

	public String getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(String User_Id) {
		this.User_Id = User_Id;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String User_Name) {
		this.User_Name = User_Name;
	}

	public String getUser_Pwd() {
		return User_Pwd;
	}

	public void setUser_Pwd(String User_Pwd) {
		this.User_Pwd = User_Pwd;
	}

	public String getUser_AvatarURL() {
		return User_AvatarURL;
	}

	public void setUser_AvatarURL(String User_AvatarURL) {
		this.User_AvatarURL = User_AvatarURL;
	}

	public String getUser_ProfileURL() {
		return User_ProfileURL;
	}

	public void setUser_ProfileURL(String User_ProfileURL) {
		this.User_ProfileURL = User_ProfileURL;
	}

	public String getUser_Email() {
		return User_Email;
	}

	public void setUser_Email(String User_Email) {
		this.User_Email = User_Email;
	}

	public int getUser_Gender() {
		return User_Gender;
	}

	public void setUser_Gender(int User_Gender) {
		this.User_Gender = User_Gender;
	}

	public int getUser_Platform_Id() {
		return User_Platform_Id;
	}

	public void setUser_Platform_Id(int User_Platform_Id) {
		this.User_Platform_Id = User_Platform_Id;
	}

	public String getUser_Platform_UUID() {
		return User_Platform_UUID;
	}

	public void setUser_Platform_UUID(String User_Platform_UUID) {
		this.User_Platform_UUID = User_Platform_UUID;
	}

	public String getUser_Platform_Name() {
		return User_Platform_Name;
	}

	public void setUser_Platform_Name(String User_Platform_Name) {
		this.User_Platform_Name = User_Platform_Name;
	}

	public String getUser_Platform_AccessToken() {
		return User_Platform_AccessToken;
	}

	public void setUser_Platform_AccessToken(String User_Platform_AccessToken) {
		this.User_Platform_AccessToken = User_Platform_AccessToken;
	}

	public String getUser_UUID() {
		return User_UUID;
	}

	public void setUser_UUID(String User_UUID) {
		this.User_UUID = User_UUID;
	}
}
