/*
 * Value object built once with a scope set and sign-in options; only the session id can change
 * afterwards, through setSessionId.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * What a client is built with: the scopes it asks for, its sign-in options and the session id.
 */
public final class ClientSettings {
    /**
     * The set is kept as given, not copied, so later changes by the caller show through getScopes.
     */
    private final Set<Scope> scopes;
    private final SignInOptions signInOptions;
    private Integer sessionId;

    public ClientSettings(Set<Scope> scopes, SignInOptions signInOptions) {
        this.scopes = scopes;
        this.signInOptions = signInOptions;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public SignInOptions getSignInOptions() {
        return signInOptions;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }
}
