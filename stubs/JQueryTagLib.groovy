/*
 * Stand-in for the jq tags of the Grails jquery plugin, which no registry serves: jq:jquery
 * wraps its body in a script block that jQuery runs once the page is ready.
 */
class JQueryTagLib {

    static namespace = 'jq'

    def jquery = {attrs, body ->
        out << '<script type="text/javascript">jQuery(function(){' << body() << '});</script>'
    }
}
