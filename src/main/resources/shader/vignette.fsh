#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_resolution;

void main() {
	vec4 color = v_color * texture2D(u_texture, v_texCoords);
	// Full brightness in the middle, darker towards the window's edges.
	float dist = length(gl_FragCoord.xy / u_resolution - vec2(0.5));
	gl_FragColor = vec4(color.rgb * mix(1.0, 0.35, smoothstep(0.3, 0.75, dist)), color.a);
}
