/*
 * Stand-in for sec:ifLoggedIn of the Grails spring-security-core plugin (a sign-in service, not
 * rebuilt): the body is written when the request has a signed-in user name.
 */
class SecurityTagLib {

    static namespace = 'sec'

    def ifLoggedIn = {attrs, body ->
        if (request.remoteUser) {
            out << body()
        }
    }
}
