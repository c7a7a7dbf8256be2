<%@ page import="org.icescrum.core.domain.Story" %>
<ul>
  <li><a href="#story/${story.id}"><g:message code="is.ui.story.menu.open"/></a></li>
  <g:if test="${request.productOwner || story.creator.id == user?.id}">
    <li><is:link controller="backlogElement" action="editStory" id="${story.id}" params="${[product: params.product]}" remote="true" update="window-content-${id}"><g:message code="is.ui.backlogelement.toolbar.update"/></is:link></li>
  </g:if>
  <g:if test="${request.productOwner && story.state == Story.STATE_SUGGESTED}">
    <li><is:link controller="story" action="accept" id="${story.id}" params="${[type: 'story']}" remote="true" onSuccess="jQuery.icescrum.story.accept(data,'story'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsStory').encodeAsJavaScript()}')"><g:message code="is.ui.backlogelement.toolbar.acceptAsStory"/></is:link></li>
    <li><is:link controller="story" action="accept" id="${story.id}" params="${[type: 'feature']}" remote="true" onSuccess="jQuery.icescrum.openWindow('feature'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsFeature').encodeAsJavaScript()}')"><g:message code="is.ui.backlogelement.toolbar.acceptAsFeature"/></is:link></li>
    <g:if test="${sprint}">
      <li><is:link controller="story" action="accept" id="${story.id}" params="${[type: 'task']}" remote="true" onSuccess="jQuery.icescrum.openWindow('sprintPlan'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsUrgentTask').encodeAsJavaScript()}')"><g:message code="is.ui.backlogelement.toolbar.acceptAsUrgentTask"/></is:link></li>
    </g:if>
  </g:if>
  <g:if test="${request.productOwner}">
    <li><is:link controller="story" action="delete" id="${story.id}" remote="true" onSuccess="jQuery.icescrum.openWindow('${story.state > Story.STATE_SUGGESTED ? 'backlog' : 'sandbox'}'); jQuery.icescrum.renderNotice('${message(code: 'is.story.deleted').encodeAsJavaScript()}');"><g:message code="is.ui.backlogelement.toolbar.delete"/></is:link></li>
  </g:if>
</ul>
