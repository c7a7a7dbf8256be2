<div class="postit postit-actor" id="postit-actor-${actor.id}" elemId="${actor.id}">
  <p class="postit-id"><is:scrumLink controller="actor" id="${actor.id}">${actor.uid}</is:scrumLink></p>
  <p class="postit-label">${actor.name?.encodeAsHTML()}</p>
  <div class="postit-excerpt">${actor.description?.encodeAsHTML() ?: ''}</div>
</div>
