<%@ page import="org.icescrum.core.domain.Sprint" %>
<ul>
  <li><a href="#sprintPlan/${sprint.id}"><g:message code="is.ui.releasePlan.menu.sprint.open"/></a></li>
  <g:if test="${template}">?** if (this.state == ${Sprint.STATE_WAIT}) { **?</g:if>
  <g:if test="${template || sprint.state == Sprint.STATE_WAIT}">
    <li><is:link controller="${id}" action="activate" params="'id=${sprint.id}'" remote="true"><g:message code="is.ui.releasePlan.menu.sprint.activate"/></is:link></li>
  </g:if>
  <g:if test="${template}">?** } else if (this.state == ${Sprint.STATE_INPROGRESS}) { **?</g:if>
  <g:if test="${template || sprint.state == Sprint.STATE_INPROGRESS}">
    <li><is:link controller="${id}" action="close" params="'id=${sprint.id}'" remote="true"><g:message code="is.ui.releasePlan.menu.sprint.close"/></is:link></li>
  </g:if>
  <g:if test="${template}">?** } **?</g:if>
</ul>
