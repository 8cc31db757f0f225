/*
 * Value type holding a subtitle's url, language and label, with equals, hashCode and toString
 * covering all three fields.
 */
package app.actions;

import androidx.compose.material3.e_2;

import app.util.ComposeHelpers;

public final class OnlineSubtitle {

    public final String url;
    public final String language;
    public final String label;

    public OnlineSubtitle(String url, String language, String label) {
        this.url = url;
        this.language = language;
        this.label = label;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean res;
        if(this != obj) {
            if(obj instanceof OnlineSubtitle) {
                OnlineSubtitle onlineSub = (OnlineSubtitle)obj;

                // Fields are compared in url, language, label order; each of this object's fields
                // is dereferenced, so none may be null.
                if(this.url.equals(onlineSub.url)) {
                    if(this.language.equals(onlineSub.language)) {
                        return this.label.equals(onlineSub.label);
                    }
                }

                res = false;
            }
            else {
                res = false;
            }
        }
        else {
            res = true;
        }

        return res;
    }

    @Override
    public int hashCode() {
        // The hash combines url and language through ComposeHelpers.combineHash and adds the label
        // hash; since all three come from fields that equals compares, equal objects get equal
        // hashes.
        return this.label.hashCode() + ComposeHelpers.combineHash(this.url.hashCode() * 31, 31, this.language);
    }

    @Override
    public String toString() {
        return e_2.p(e_2.q("OnlineSubtitle(url=", this.url,
                ", language=", this.language, ", label="), this.label, ")");
    }
}
