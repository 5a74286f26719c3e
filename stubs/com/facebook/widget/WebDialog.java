// Stand-in for the Facebook SDK 3.x's feed WebDialog (sign-in services are not rebuilt here): a dialog whose button
// (android.R.id.button1) posts, giving a new post_id; cancelled, it reports FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder extends DialogParamsBuilder {
        private final Context _context;
        private OnCompleteListener _listener;

        public FeedDialogBuilder(Context context, Session session) {
            _context = context;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            _listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(_context, _params, _listener);
        }
    }

    private WebDialog(Context context, final Bundle params, final OnCompleteListener listener) {
        super(context);
        setTitle(params.getString("name"));
        Button post = new Button(context);
        post.setId(android.R.id.button1);
        post.setText("Post");
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle values = new Bundle();
                // This stub posts nothing and makes up a random post_id; the SDK's feed dialog is
                // a Facebook web page that returns the id of the real post.
                values.putString("post_id", UUID.randomUUID().toString());
                dismiss();
                listener.onComplete(values, null);
            }
        });
        setContentView(post);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onComplete(new Bundle(), new FacebookOperationCanceledException("the feed dialog was closed"));
            }
        });
    }
}
