package event

/** Posted on EventBus after the user has logged in. */
class UserLoginEvent
