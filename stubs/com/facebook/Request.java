// Stand-in for the Facebook SDK 3.x's Request (sign-in services are not rebuilt here): the me and my-friends
// requests answer from the account that Session plays, each picture as {"data":{"url":...}}.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    private final GraphUserCallback _userCallback;
    private final GraphUserListCallback _userListCallback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private Request(GraphUserCallback userCallback, GraphUserListCallback userListCallback) {
        _userCallback = userCallback;
        _userListCallback = userListCallback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback, null);
    }

    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(null, callback);
    }

    /**
     * Parameters are ignored in this stub, unlike the SDK, where they become the Graph request's
     * query parameters such as fields.
     */
    public void setParameters(Bundle parameters) {
    }

    /**
     * In this stub callbacks run at once on the calling thread; the SDK's executeAsync sends the
     * request over the network and calls back later.
     */
    public void executeAsync() {
        List<GraphUser> users = new ArrayList<GraphUser>();
        try {
            JSONObject account = new JSONObject(System.getProperty(Session.ACCOUNT_PROPERTY, ""));
            users.add(graphUser(account));
            JSONArray friends = account.getJSONArray("friends");
            for (int i = 0; i < friends.length(); i++) {
                users.add(graphUser(friends.getJSONObject(i)));
            }
        } catch (JSONException e) {
            users = null;
        }
        if (_userCallback != null) {
            _userCallback.onCompleted(users == null ? null : users.get(0), new Response());
        } else {
            _userListCallback.onCompleted(users == null ? null : users.subList(1, users.size()), new Response());
        }
    }

    private static GraphUser graphUser(JSONObject json) throws JSONException {
        final String id = json.getString("id");
        final String name = json.getString("name");
        final JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", json.getString("picture")));
        return new GraphUser() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Object getProperty(String propertyName) {
                return "picture".equals(propertyName) ? picture : null;
            }
        };
    }
}
