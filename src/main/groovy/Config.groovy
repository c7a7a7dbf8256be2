// The application's config, read by Grails as the Config class. Gravatar avatars are on when the
// icescrum.gravatar system property is true.
icescrum.gravatar = Boolean.getBoolean('icescrum.gravatar')
