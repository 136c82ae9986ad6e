/*
 * Holds user data that is mapped to JSON by key. The avatar arrives as a Base64 string under
 * "avatar" and is decoded into an Image only when first asked for.
 */
package im.getsocial.sdk.model;

import android.util.Base64;

import im.getsocial.sdk.internal.media.model.Image;
import im.getsocial.sdk.json.serializer.Key;

import java.util.HashMap;
import java.util.Map;

public class UserDto {
  @Key("displayName")
  public String displayName;
  @Key("publicProperties")
  public Map<String, String> publicProperties;
  @Key("privateProperties")
  public Map<String, String> privateProperties;
  @Key("internalPublicProperties")
  public Map<String, String> internalPublicProperties;
  @Key("internalPrivateProperties")
  public Map<String, String> internalPrivateProperties;
  public Image avatar;
  @Key("avatar")
  private String encodedAvatar;
  @Key("avatarUrl")
  public String avatarUrl;

  /**
   * All four property maps start empty, so a new instance has no null maps.
   */
  public UserDto() {
    publicProperties = new HashMap<>();
    privateProperties = new HashMap<>();
    internalPublicProperties = new HashMap<>();
    internalPrivateProperties = new HashMap<>();
  }

  public final Image getAvatar() {
    // The decoded image is cached in avatar. A later call returns it without decoding again, and
    // an avatar set directly is never overwritten.
    if (avatar == null && encodedAvatar != null) {
      avatar = Image.fromBytes(Base64.decode(encodedAvatar, 0));
    }
    return avatar;
  }
}
