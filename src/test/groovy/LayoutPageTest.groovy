/*
 * Decorates the backlog toolbar page with the main layout, then checks the document frame, the
 * script globals, the order of resources, the header menu and the dialogs. The first test renders
 * with a product and a signed-in user, the second without either. The style sheet and script
 * checks rest on the r stub, which writes style sheets on the first layoutResources call and
 * scripts on the second.
 */
import org.junit.Test

class LayoutPageTest {

    @Test
    void decoratesAPageWithTheMainLayoutForTheProductAndUser() {
        def html = RenderView.render('layouts/main', [page: 'backlog/window/_toolbar', id: 'backlog', params: [product: 3],
                product: [id: 3, pkey: 'SHOP', name: 'Shop'], remoteUser: 'alice'])
        assert html.startsWith('<!DOCTYPE html>\n<html>\n<head>\n<title>icescrum </title>') && html.endsWith('</body>\n</html>')
        assert html.contains('<link rel="shortcut icon" href="/themes/is/images/favicon.ico"/>\n<meta http-equiv="X-UA-Compatible" content="IE=8"/>')
        // The product map and the remote user are serialised into the icescrum script object, and
        // both are expected to be null when absent.
        assert html.contains('var icescrum = {"baseUrl":"/","product":{"id":3,"pkey":"SHOP","name":"Shop"},"user":"alice"};')
        assert html.contains('src="/js/timeline/timeline_js/timeline-api.js?bundle=true"')
        // The style sheet has to land inside the head and the script after the body opens, which
        // is the order of the two layoutResources calls.
        assert html.indexOf('href="/static/icescrum.css"') < html.indexOf('</head>') && html.indexOf('src="/static/icescrum.js"') > html.indexOf('<body class="icescrum">')
        assert html.contains('<div id="header" class="is_header-normal">\n<ul id="menu" class="menu"><li id="elem_sandbox"><a href="#sandbox">Sandbox</a></li>')
        def main = html.indexOf('<div id="main-content" class="main-content">')
        // The autocomplete box is expected inside the main content and before the spinner.
        assert main > 0 && html.indexOf('id="autoCmpTxt"') > main && html.indexOf('id="autoCmpTxt"') < html.indexOf('<div id="spinner"')
        // When a product is set, the login redirect carries its key in ref. The second test
        // expects the same redirect without the key.
        assert html.contains("document.location='/login/auth?ref=p/SHOP/'+(data.url?data.url:'');; break; case 400: jQuery.icescrum.renderNotice(\$.parseJSON(xhr.responseText), 'error');")
        assert html.contains(".dialog({title: 'New project', modal: true, resizable: false, width: 760, height: 460, draggable: false})")
        assert html.contains("jQuery('#application').bind('addRoleProduct_user.stream'")
    }

    @Test
    void leavesOutTheSignedInPartsAndProductValuesWithoutThem() {
        def html = RenderView.render('layouts/main', [page: 'backlog/window/_toolbar', id: 'backlog'])
        // Without a product, the timeline script is left out. The header switches to its full
        // class, the menu is empty, and the search box still renders.
        assert !html.contains('timeline-api.js') && html.contains('"product":null,"user":null')
        assert html.contains('<div id="header" class="is_header-full">\n<ul id="menu" class="menu"></ul>') && html.contains("auth?ref='+(data.url")
        assert html.contains('id="autoCmpTxt"')
    }
}
