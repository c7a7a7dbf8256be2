/*
 * Renders a sprint burnup chart of tasks as an HTML fragment, with an optional close button bar
 * below it. Fixed HTML parts are printed in order, mixed with the page-model values `tasks`,
 * `tasksDone` and `labels` and with localized message texts. The chart script sits in a
 * `jq:jquery` body nested inside an `is:chartView` body. The button bar appears only when
 * `withButtonBar` is truthy.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_sprintPlan_charts_sprintBurnupTasksChart_gsp extends GroovyPage {
    public static final Map JSP_TAGS = new HashMap()
    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 1322819445000L
    public static final String DEFAULT_CODEC = null
    String getGroovyPageFileName() { "/WEB-INF/grails-app/views/sprintPlan/charts/_sprintBurnupTasksChart.gsp" }
    public Object run() {
        // Request-scoped objects come from the page binding, so every render sees the current
        // request's params and output writers.
        def params = binding.params
        def request = binding.request
        def flash = binding.flash
        def response = binding.response
        def out = binding.out
        def codecOut = binding.codecOut
        registerSitemeshPreprocessMode(request)
        printHtmlPart(0)
        invokeTag('setProvider','g',2,['library':("jquery")] as GroovyPageAttributes,null)
        printHtmlPart(0)
        // This closure runs only when `is:chartView` renders its body, and `body2` is built inside
        // it. The chart script therefore comes out inside the chart view's markup.
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(1)
            body2 = new GroovyPageTagBody(this, binding.webRequest, {
                printHtmlPart(2)
                // Model values are printed through `codecOut` between the HTML parts, which fixes
                // where each series lands in the chart script.
                codecOut.print(tasks)
                printHtmlPart(3)
                codecOut.print(tasksDone)
                printHtmlPart(4)
                codecOut.print(message(code:'is.chart.sprintBurnupTasksChart.title'))
                printHtmlPart(5)
                codecOut.print(message(code:'is.chart.sprintBurnupTasksChart.serie.tasks.name'))
                printHtmlPart(6)
                codecOut.print(message(code:'is.chart.sprintBurnupTasksChart.serie.tasksDone.name'))
                printHtmlPart(7)
                codecOut.print(message(code:'is.chart.sprintBurnupTasksChart.xaxis.label'))
                printHtmlPart(8)
                codecOut.print(labels)
                printHtmlPart(9)
                codecOut.print(message(code:'is.chart.sprintBurnupTasksChart.yaxis.label'))
                printHtmlPart(10)
            })
            invokeTag('jquery','jq',66,[:],body2)
            printHtmlPart(0)
        })
        invokeTag('chartView','is',66,[:],body1)
        printHtmlPart(0)
        // Groovy truth applies here, so a null, false or missing `withButtonBar` in the model
        // skips the whole button bar.
        if(true && (withButtonBar)) {
            printHtmlPart(11)
            body2 = new GroovyPageTagBody(this, binding.webRequest, {
                printHtmlPart(12)
                // The close button makes a remote request that replaces the content of
                // `window-content-${id}`. It uses `id` as the controller, calls action `index`,
                // and passes on `params.id` and `params.product`.
                invokeTag('button','is',84,['targetLocation':(controllerName + '/' + params.id),'elementId':("close"),'type':("link"),'button':("button-s button-s-black"),'update':("window-content-${id}"),'remote':("true"),'url':([controller:id,action:("index"),params:[id:params.id,product:params.product]]),'value':(message(code:'is.button.close'))] as GroovyPageAttributes,null)
                printHtmlPart(11)
            })
            invokeTag('buttonBar','is',84,[:],body2)
            printHtmlPart(0)
        }
    }
    protected void init() {
        this.jspTags = JSP_TAGS
    }
}
