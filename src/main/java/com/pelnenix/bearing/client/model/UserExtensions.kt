/*
 * Writes the current user's access token into the WebView cookie store for baseUrl. The token is
 * stored as a JSON object keyed by the event oid.
 */
package com.pelnenix.bearing.client.model

import android.webkit.CookieManager

import com.pelnenix.util.CCLogger

import org.json.JSONException
import org.json.JSONObject

class UserExtensions{
    companion object {
        private val TAG = UserExtensions::class.simpleName

        @JvmStatic
        fun addAccessTokenToCookies(eventOid: String, baseUrl: String) {
            try {
                // The object holds one entry, this event's oid mapped to the token, so the cookie
                // carries only this event's token.
                val allTokens = JSONObject()
                allTokens.put(eventOid, User.getInstance().accessToken)
                CookieManager.getInstance().setCookie(baseUrl, "user_tokens=$allTokens")
            } catch (e: JSONException) {
                // If building the JSON fails, the error is logged and no cookie is set.
                CCLogger.error(TAG, "onStartup", "Error setting cookie", e)
            }
        }
    }
}
