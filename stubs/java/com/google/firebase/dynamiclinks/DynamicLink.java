// Stand-in for Firebase Dynamic Links' link builder (firebase-dynamic-links): builds the long link
// in the service's URL format ({prefix}/?link=...; the iOS and social preview parameters are not
// kept); the short link comes from the FirebaseDynamicLinks stand-in.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final FirebaseDynamicLinks links;
        private Uri link;
        private String domainUriPrefix;
        private Uri longLink;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setIosParameters(IosParameters ios) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) {
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(domainUriPrefix.replaceAll("/+$", "") + "/").buildUpon()
                    .appendQueryParameter("link", link.toString()).build());
        }

        /** Shortens the long link given. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            // Only a long link set through setLongLink is shortened, and the suffix option is
            // ignored; Firebase can also build from setLink and setDomainUriPrefix, and the option
            // picks a short or unguessable path.
            final Uri shortLink = links.shorten(longLink);
            // The task is already complete, whereas Firebase's task finishes after a call to its
            // service.
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static class IosParameters {
        private IosParameters() {
        }

        public static class Builder {
            public Builder(String bundleId) {
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }

    /** Without a package name the service takes the app's own; the stand-in leaves "apn" out. */
    public static class AndroidParameters {
        private AndroidParameters() {
        }

        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class SocialMetaTagParameters {
        private SocialMetaTagParameters() {
        }

        public static class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public String getTitle() {
                return title;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public String getDescription() {
                return description;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Uri getImageUrl() {
                return imageUrl;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters();
            }
        }
    }
}
