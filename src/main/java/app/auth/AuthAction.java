/*
 * One blocking operation that may throw ApiException and returns an untyped result.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiException;

public interface AuthAction {
    Object execute() throws ApiException;
}
