<div class="box-blank" id="blank-${id}" style="display:${stories ? 'none' : 'block'}">
  <p><g:message code="is.ui.sandbox.blank.description"/></p>
</div>
