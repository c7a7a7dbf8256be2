// The application's config, read by Grails as the Config class. Gravatar avatars are on when the
// icescrum.gravatar system property is true; the application id is the icescrum.appID one.
icescrum.gravatar = Boolean.getBoolean('icescrum.gravatar')
icescrum.appID = System.getProperty('icescrum.appID')
