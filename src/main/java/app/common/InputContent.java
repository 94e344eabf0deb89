/*
 * Carries input content behind the ContentInfo interface, so callers read its content URI,
 * description and link URI and request permission the same way for either implementation.
 * InputContentInfoWrapper forwards every call to an android.view.inputmethod.InputContentInfo that
 * it either builds or casts. UriContentInfo only stores the three values it was given. Callers
 * reach whichever one was chosen through the content field.
 */
package app.common;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContent {
    public final ContentInfo content;

    public InputContent(ContentInfo contentInfo) {
        this.content = contentInfo;
    }

    /**
     * getOriginal exposes the framework object behind an implementation, or null when there is
     * none.
     */
    public interface ContentInfo {
        Object getOriginal();

        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();
    }

    public static final class InputContentInfoWrapper implements ContentInfo {
        public final InputContentInfo info;

        public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        /**
         * The cast is unchecked, so an argument that is not an InputContentInfo throws
         * ClassCastException here.
         */
        public InputContentInfoWrapper(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        @Override
        public Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public void requestPermission() {
            this.info.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public Object getOriginal() {
            return this.info;
        }
    }

    public static final class UriContentInfo implements ContentInfo {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        @Override
        public Object getOriginal() {
            // There is no framework object behind this variant, so callers of getOriginal must
            // handle null.
            return null;
        }

        public UriContentInfo(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        /**
         * Does nothing, because this variant has no framework object to request permission from.
         */
        @Override
        public void requestPermission() {
        }
    }
}
