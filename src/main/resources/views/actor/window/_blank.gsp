<div class="box-blank" id="blank-${id}" style="display:${actors ? 'none' : 'block'}">
  <p><g:message code="is.ui.actor.blank.description"/></p>
</div>
