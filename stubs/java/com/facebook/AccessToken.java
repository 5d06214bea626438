// Stand-in for the Facebook login SDK (a sign-in service, not served here): the token that a
// sign-in issues, with the permissions it was granted.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Issued by LoginManager; the Graph requests made with it answer for the signed-in account.
 */
public final class AccessToken {

    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
