package app.auth;

/** The sign-in and account repository that screens are given; {@link AuthManager} is it. */
public interface AuthRepository {
}
