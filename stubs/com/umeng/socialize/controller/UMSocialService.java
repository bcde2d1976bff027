// Stand-in for the Umeng social (sharing) SDK: the app only declares a field of this type and never
// calls it.
package com.umeng.socialize.controller;

public interface UMSocialService {
}
